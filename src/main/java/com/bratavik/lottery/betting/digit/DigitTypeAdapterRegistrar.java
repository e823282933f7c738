/*
 * Registers a Gson factory that serves every enum implementing IDigitPlayType, building one
 * IDigitPlayType.TypeAdapter per enum class from its constants and reusing it on later requests.
 */
package com.bratavik.lottery.betting.digit;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.core.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class DigitTypeAdapterRegistrar {
    public static void registerTypeAdapterFactory() {
        AppConfig.registerTypeAdapterFactory(new TypeAdapterFactory() {
            final Map<Class, TypeAdapter<?>> adapters = new HashMap<>();

            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                final Class<? super T> rawType = type.getRawType();
                // Returning null tells Gson this factory does not handle the type; the enum check
                // also ensures getEnumConstants returns constants rather than null.
                if (!IDigitPlayType.class.isAssignableFrom(rawType) || !Enum.class.isAssignableFrom(rawType)) {
                    return null;
                }

                // The cached adapter is reused, so each enum's constant list is read once.
                TypeAdapter adapter = adapters.get(rawType);
                if (adapter == null) {
                    adapter = IDigitPlayType.TypeAdapter.create(ItemList.of((IDigitPlayType[]) rawType
                            .getEnumConstants()));
                    adapters.put(rawType, adapter);
                }

                return adapter;
            }
        });
    }
}
