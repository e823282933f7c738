#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): what the Android Gradle plugin would do for this app.
# - puts each unpacked AAR's classes on the class path (target/classes);
# - runs Debian's aapt over src/main/res and every AAR's res/, writing every R class the code
#   imports and the binary resources (target/resources.ap_) that Robolectric loads;
# - writes com/android/tools/test_config.properties, which tells Robolectric where they are;
# - builds the native stand-ins in stubs/native with gcc into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.bratavik.android.lottery
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/native

res_args=()
packages=()
for f in $T/aars/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for aar in $T/aars/*/; do
  if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.classes-unpacked" ]; then
    unzip -qo "$aar/classes.jar" -d $T/classes
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
    touch "$aar/.classes-unpacked"
  fi
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  if [ -f "$aar/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages+=("$p")
  fi
done

# Every R package the code names: imported R classes, and the packages of files that use a bare R.
src=src/main/java
while read -r p; do packages+=("$p"); done < <(
  { grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' $src | sed -E 's/^import (.*)\.R;/\1/'
    grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' $src | while read -r f; do
      grep -qE '^import [a-zA-Z0-9_.]+\.R;' "$f" || sed -n -E 's/^package ([a-zA-Z0-9_.]+);.*/\1/p' "$f" | head -n 1
    done
  } | grep -v '^android$' | grep -vx "$APP_PACKAGE" | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
EOF

# Native stand-ins (one shared library per C file), for System.loadLibrary through java.library.path.
if compgen -G "stubs/native/*.c" > /dev/null; then
  JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  for c in stubs/native/*.c; do
    n=$(basename "$c" .c)
    if [ ! -f "$T/native/lib$n.so" ] || [ "$c" -nt "$T/native/lib$n.so" ]; then
      gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$n.so" "$c"
    fi
  done
fi
