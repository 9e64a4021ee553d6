/*
 * Builds one shared Gson on the first getGson call, set up for the app's models. It uses a date
 * pattern with milliseconds and a zone offset, skips fields declared as RealmObject itself, and
 * registers an adapter for RealmList<BearyString>. When reading, that adapter turns a JSON array
 * of strings into BearyString items and a JSON null into null.
 */
package com.dradarix.horcrux.utility;

import com.dradarix.horcrux.data.personal.model.BearyString;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonProvider {
    private static Gson gson;
    private static final Type realmStringListType = new TypeToken<RealmList<BearyString>>() {}.getType();

    public static Gson getGson() {
        // The first call builds the instance; later calls return the same one.
        if (gson == null) initGson();
        return gson;
    }

    private static void initGson() {
        // The pattern expects milliseconds and a numeric zone offset such as +0800 after the
        // seconds.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        // Matches only fields whose declared type is exactly RealmObject, not
                        // subclasses of it, because equals compares the class itself.
                        return fieldAttributes.getDeclaredClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .registerTypeAdapter(realmStringListType, new TypeAdapter() {
                    @Override
                    public void write(JsonWriter jsonWriter, Object o) throws IOException {
                        writeList(jsonWriter, (RealmList<BearyString>)o);
                    }

                    @Override
                    public Object read(JsonReader jsonReader) throws IOException {
                        return readList(jsonReader);
                    }

                    // A JSON null yields null; otherwise the array of strings is read.
                    public RealmList<BearyString> readList(JsonReader reader) throws IOException {
                        RealmList<BearyString> realmList = null;
                        try {
                            // nextNull consumes a JSON null; on any other token it throws
                            // IllegalStateException without consuming it, and the catch then reads
                            // the token as an array.
                            reader.nextNull();
                        } catch (IllegalStateException e) {
                            realmList = new RealmList<>();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // nextString also accepts JSON numbers and returns their text, so
                                // [1, "a"] yields two BearyStrings.
                                realmList.add(new BearyString(reader.nextString()));
                            }
                            reader.endArray();
                        }
                        return realmList;
                    }

                    public void writeList(JsonWriter out, RealmList<BearyString> value) throws IOException {
                    }
                })
                .create();
    }
}
