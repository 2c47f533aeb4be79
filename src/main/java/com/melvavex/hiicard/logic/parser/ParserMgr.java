/*
 * Builds one cached Gson with custom handling for Date, enum, D and DR values, and routes fromJson
 * and toJson through it. The instance is created on the first Gson() call and reused, so the
 * registrations below govern every later conversion. Dates and enums become strings through
 * DateUtils and EnumMethodHelper. D and DR keep a nested JSON value as its raw text instead of
 * mapping it to fields.
 */
package com.melvavex.hiicard.logic.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DR;
import com.melvavex.hiicard.logic.enums.EnumMethodHelper;
import com.melvavex.hiutils.utils.facility.DateUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

@SuppressWarnings("unchecked")
public class ParserMgr {

	static class FOR_PRIME_TYPE {
		private FOR_PRIME_TYPE() {
		}

		private static class DateTimeDeserializer implements
				JsonDeserializer<Date> {
			@Override
			public Date deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context)
					throws JsonParseException {

				// Any failure yields null instead of stopping the parse, such as a non-primitive
				// element making getAsJsonPrimitive throw or text that DateUtils cannot parse.
				Date date = null;
				try {
					date = DateUtils.toDate(json.getAsJsonPrimitive()
							.getAsString());
				} catch (Exception e) {
				}
				return date;
			}
		}

		private static class DateTimeSerializer implements
				JsonSerializer<Date> {
			@Override
			public JsonElement serialize(Date src, Type typeOfSrc,
					JsonSerializationContext context) {
				return new JsonPrimitive(DateUtils.toString(src));
			}
		}

		static class EnumTypeAdapterFactory implements TypeAdapterFactory {
			private EnumTypeAdapterFactory() {
			}

			@Override
			public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
				@SuppressWarnings("unchecked")
				final Class<T> rawType = (Class<T>) type.getRawType();
				// Returning null tells Gson this factory does not handle the type, so non-enum
				// types fall through to other adapters.
				if (!rawType.isEnum()) {
					return null;
				}

				return new TypeAdapter<T>() {

					@Override
					public void write(JsonWriter out, T value)
							throws IOException {
						if (value == null) {
							out.nullValue();
						} else {
							String v = EnumMethodHelper.enumToString(value);
							out.value(v);
						}

					}

					@Override
					public T read(JsonReader reader) throws IOException {
						T result;

						// The null token must be consumed with nextNull so the reader moves past
						// it.
						if (reader.peek() == JsonToken.NULL) {
							reader.nextNull();
							result = null;
						} else {
							// nextString also accepts a number token, so its digits reach
							// enumFromString as text.
							String key = reader.nextString();
							result = (T) EnumMethodHelper
									.enumFromString(rawType, key);
						}

						return result;
					}
				};
			}

		}
	}

	private static class FOR_DR_TYPE {

		private static class DRTypeAdapter extends TypeAdapter<DR> {
			@Override
			public void write(final JsonWriter writer, final DR source)
					throws IOException {
				if (source == null) {
					writer.nullValue();
					return;
				}
				// Writes the stored text as a JSON string, so a value holding {"a":1} comes out
				// quoted and escaped, not as a nested object.
				String value = source.value;
				writer.value(value);
			}

			@Override
			public DR read(final JsonReader reader) throws IOException {
				DR result = null;
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
				} else {
					// Takes whatever comes next (object, array or primitive) as JSON text: for
					// {"x":{"a":1}} the DR read for x holds {"a":1}.
					String jblock = getJsonBlock(reader);
					// Empty text leaves the result null.
					if (!StringUtils.isEmpty(jblock)) {
						result = new DR(jblock);
					}
				}
				return result;
			}

		}

		private static class DrDeserializer implements JsonDeserializer<DR> {
			@Override
			public DR deserialize(JsonElement src, Type type,
					JsonDeserializationContext context)
					throws JsonParseException {
				// The element's toString is its JSON text, so a string element keeps its
				// surrounding quotes.
				return new DR(src.toString());
			}

		}

		private static class DrSerializer implements JsonSerializer<DR> {
			@Override
			public JsonElement serialize(DR src, Type type,
					JsonSerializationContext context) {

				// Writes DR's toString, not its value field.
				return new JsonPrimitive(src.toString());
			}
		}
	}

	private static class FOR_D_TYPE {
		private static class DTypeAdapter extends TypeAdapter<D> {
			@Override
			public void write(final JsonWriter writer, final D source)
					throws IOException {
				if (source == null) {
					writer.nullValue();
					return;
				}
				String value = source.value;
				writer.value(value);
			}

			@Override
			public D read(final JsonReader reader) throws IOException {
				D result = null;
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
				} else {
					String jblock = getJsonBlock(reader);
					// Unlike the DR reader, there is no empty check here: any non-null value
					// creates a D.
					result = new D(jblock);
				}
				return result;
			}

		}

		private static class DSerializer<T> implements JsonSerializer<D<T>> {
			@Override
			public JsonElement serialize(D<T> src, Type type,
					JsonSerializationContext context) {

				return new JsonPrimitive(src.toString());
			}
		}

		private static class DDeserializer<T> implements
				JsonDeserializer<D<T>> {
			@Override
			public D<T> deserialize(JsonElement src, Type type,
					JsonDeserializationContext context)
					throws JsonParseException {
				// The text is stored as it is; T plays no part in parsing it.
				return new D<T>(src.toString());
			}
		}

	}

	private static Gson sGsonInst;

	/**
	 * Parses exactly one value from the reader, advancing the stream past it, and returns its
	 * compact JSON text.
	 */
	private static String getJsonBlock(final JsonReader reader)
			throws IOException {

		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(reader);

		return element.toString();
	}

	public static Gson Gson() {
		if (sGsonInst == null) {
			final GsonBuilder builder = new GsonBuilder();
			// Hierarchy registration also covers Date subclasses; Gson uses the serializer for
			// writing and the deserializer for reading.
			builder.registerTypeHierarchyAdapter(Date.class,
					new FOR_PRIME_TYPE.DateTimeSerializer());
			builder.registerTypeHierarchyAdapter(Date.class,
					new FOR_PRIME_TYPE.DateTimeDeserializer());

			builder.registerTypeAdapterFactory(new FOR_PRIME_TYPE.EnumTypeAdapterFactory());

			// Fixed flags pick the handling: D uses the tree-based serializer and deserializer,
			// and DR uses the streaming DRTypeAdapter.
			boolean fastHandleD = false;
			boolean fastHandleDR = true;

			if (fastHandleD) {
				builder.registerTypeAdapter(D.class,
						new FOR_D_TYPE.DTypeAdapter());
			} else {
				builder.registerTypeHierarchyAdapter(D.class,
						new FOR_D_TYPE.DSerializer<Object>());
				builder.registerTypeHierarchyAdapter(D.class,
						new FOR_D_TYPE.DDeserializer<Object>());
			}

			if (fastHandleDR) {
				// registerTypeAdapter matches DR exactly, so DR subclasses are not handled by this
				// adapter, unlike the hierarchy registrations.
				builder.registerTypeAdapter(DR.class,
						new FOR_DR_TYPE.DRTypeAdapter());
			} else {
				builder.registerTypeHierarchyAdapter(DR.class,
						new FOR_DR_TYPE.DrSerializer());
				builder.registerTypeHierarchyAdapter(DR.class,
						new FOR_DR_TYPE.DrDeserializer());
			}

			sGsonInst = builder.create();
		}
		return sGsonInst;
	}

	public static <T> T fromJson(final String source, final Class<T> cls) {
		return Gson().fromJson(source, cls);
	}

	/**
	 * Overload for generic targets, such as a list type built with TypeToken.
	 */
	public static <T> T fromJson(final String source, final Type cls) {
		return Gson().fromJson(source, cls);
	}

	public static <T> String toJson(final T source) {
		return Gson().toJson(source);
	}
}
