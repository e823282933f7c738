/*
 * Stand-in for the native library "secrecy" that com.bratavik.lottery.core.Secrecy loads.
 * The real library is not available; this one does just enough for the app to talk to the
 * stand-in servers in stubs/java (stubs.api.StandInSecrecy does the same on the server side):
 *  - sign(byte[]): HMAC-SHA256 over the bytes with the shared stand-in key, as lowercase hex.
 *  - asymmetricEncrypt(String): NOT asymmetric; the UTF-8 text XORed with the same key and
 *    Base64-encoded, a reversible sealing that the API stand-in opens.
 *  - getSocketUrlRelease/Debug(): the IM chat server URL, from the Java system property
 *    "lottery.im.url", else the environment variable LOTTERY_IM_URL, else
 *    ws://127.0.0.1:18802/ (the IM stand-in's default port on this machine).
 * No real algorithm or key of the app is reproduced here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "lottery-stand-in-key";
static const char DEFAULT_SOCKET_URL[] = "ws://127.0.0.1:18802/";

/* ---- SHA-256 (FIPS 180-4) ---- */
typedef struct { uint32_t h[8]; uint64_t len; unsigned char buf[64]; size_t n; } sha256;

static const uint32_t K[64] = {
    0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
    0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
    0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
    0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
    0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
    0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
    0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
    0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256 *s, const unsigned char *p) {
    uint32_t w[64], a, b, c, d, e, f, g, h, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++)
        w[i] = (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10)) + w[i - 7]
             + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 16];
    a = s->h[0]; b = s->h[1]; c = s->h[2]; d = s->h[3]; e = s->h[4]; f = s->h[5]; g = s->h[6]; h = s->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
        h = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
    }
    s->h[0] += a; s->h[1] += b; s->h[2] += c; s->h[3] += d; s->h[4] += e; s->h[5] += f; s->h[6] += g; s->h[7] += h;
}

static void sha256_init(sha256 *s) {
    static const uint32_t iv[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
    memcpy(s->h, iv, sizeof iv);
    s->len = 0;
    s->n = 0;
}

static void sha256_update(sha256 *s, const unsigned char *p, size_t len) {
    s->len += len;
    while (len > 0) {
        size_t k = 64 - s->n < len ? 64 - s->n : len;
        memcpy(s->buf + s->n, p, k);
        s->n += k; p += k; len -= k;
        if (s->n == 64) { sha256_block(s, s->buf); s->n = 0; }
    }
}

static void sha256_final(sha256 *s, unsigned char out[32]) {
    uint64_t bits = s->len * 8;
    unsigned char pad = 0x80, zero = 0, lenb[8];
    int i;
    sha256_update(s, &pad, 1);
    while (s->n != 56) sha256_update(s, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (unsigned char)(bits >> (56 - 8 * i));
    sha256_update(s, lenb, 8);
    for (i = 0; i < 32; i++) out[i] = (unsigned char)(s->h[i / 4] >> (24 - 8 * (i % 4)));
}

static void hmac_sha256(const unsigned char *msg, size_t len, unsigned char out[32]) {
    unsigned char k[64] = {0}, ipad[64], opad[64], inner[32];
    sha256 s;
    int i;
    memcpy(k, KEY, strlen(KEY)); /* the key is shorter than a block */
    for (i = 0; i < 64; i++) { ipad[i] = k[i] ^ 0x36; opad[i] = k[i] ^ 0x5c; }
    sha256_init(&s); sha256_update(&s, ipad, 64); sha256_update(&s, msg, len); sha256_final(&s, inner);
    sha256_init(&s); sha256_update(&s, opad, 64); sha256_update(&s, inner, 32); sha256_final(&s, out);
}

JNIEXPORT jstring JNICALL Java_com_bratavik_lottery_core_Secrecy_sign(JNIEnv *env, jobject self, jbyteArray data) {
    static const char hex[] = "0123456789abcdef";
    unsigned char mac[32];
    char text[65];
    jsize len = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte *bytes = data ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    int i;
    hmac_sha256((const unsigned char *)bytes, (size_t)len, mac);
    if (bytes) (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    for (i = 0; i < 32; i++) { text[2 * i] = hex[mac[i] >> 4]; text[2 * i + 1] = hex[mac[i] & 15]; }
    text[64] = 0;
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_bratavik_lottery_core_Secrecy_asymmetricEncrypt(JNIEnv *env, jobject self, jstring plain) {
    static const char b64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    jclass stringClass;
    jmethodID getBytes;
    jbyteArray utf8;
    jbyte *bytes;
    jsize len, i, o = 0;
    size_t keyLen = strlen(KEY);
    char *out;
    jstring result;
    if (plain == NULL) return NULL;
    /* The text's UTF-8 bytes, as String.getBytes("UTF-8") gives them. */
    stringClass = (*env)->FindClass(env, "java/lang/String");
    getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    utf8 = (jbyteArray)(*env)->CallObjectMethod(env, plain, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (utf8 == NULL || (*env)->ExceptionCheck(env)) return NULL;
    len = (*env)->GetArrayLength(env, utf8);
    bytes = (*env)->GetByteArrayElements(env, utf8, NULL);
    for (i = 0; i < len; i++) bytes[i] = (jbyte)(bytes[i] ^ KEY[i % keyLen]);
    out = malloc((size_t)(len + 2) / 3 * 4 + 1);
    for (i = 0; i < len; i += 3) {
        uint32_t v = (uint32_t)(unsigned char)bytes[i] << 16;
        if (i + 1 < len) v |= (uint32_t)(unsigned char)bytes[i + 1] << 8;
        if (i + 2 < len) v |= (unsigned char)bytes[i + 2];
        out[o++] = b64[v >> 18 & 63];
        out[o++] = b64[v >> 12 & 63];
        out[o++] = i + 1 < len ? b64[v >> 6 & 63] : '=';
        out[o++] = i + 2 < len ? b64[v & 63] : '=';
    }
    out[o] = 0;
    (*env)->ReleaseByteArrayElements(env, utf8, bytes, JNI_ABORT);
    result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

/* System property lottery.im.url, else $LOTTERY_IM_URL, else the default local URL. */
static jstring socket_url(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "lottery.im.url"));
    const char *envValue;
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    else if (value != NULL && (*env)->GetStringUTFLength(env, value) > 0) return value;
    envValue = getenv("LOTTERY_IM_URL");
    return (*env)->NewStringUTF(env, envValue && *envValue ? envValue : DEFAULT_SOCKET_URL);
}

JNIEXPORT jstring JNICALL Java_com_bratavik_lottery_core_Secrecy_getSocketUrlRelease(JNIEnv *env, jobject self) {
    return socket_url(env);
}

JNIEXPORT jstring JNICALL Java_com_bratavik_lottery_core_Secrecy_getSocketUrlDebug(JNIEnv *env, jobject self) {
    return socket_url(env);
}
