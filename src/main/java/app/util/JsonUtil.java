/*
 * JSON helpers built on two libraries. Jackson's shared static mapper serialises objects without
 * null fields and parses text into typed lists. Gson re-indents JSON text for display. parseList
 * accepts either a JSON array or a single value and returns a list in both cases. prettyJson
 * parses leniently, rejects trailing content and writes the parsed tree back with pretty printing.
 */
package app.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class JsonUtil {

    /**
     * A single mutable static mapper; the configure calls in parseList change it for every later
     * read through it.
     */
    public static ObjectMapper mapper;

    // 共用

    static {
        // NON_NULL drops null-valued properties from the output; for example, a bean with name =
        // null serialises with no name key.
        mapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * 轉JSON
     */
    public static String toJson(Object obj) throws IOException {
        // Jackson failures reach the caller as IOException, because JsonProcessingException
        // extends it.
        return mapper.writeValueAsString(obj);
    }

    /**
     * 轉LIST
     *
     * @throws IOException
     */
    public static <T> List<T> parseList(Class<T> clazz, String jsonData) throws IOException {
        // HTML-escaped quotes are turned back into real quotes before parsing, so &quot;a&quot;
        // becomes "a". A null jsonData throws here.
        jsonData = jsonData.replaceAll("&quot;", "\"");

        // Unknown properties in the input are ignored instead of failing the mapping into clazz.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JsonNode node = mapper.readTree(new StringReader(jsonData));
        List<T> resultList = new ArrayList<>();
        // An array yields one element per entry, so [{...},{...}] gives two. Any other root is
        // read as a single value, and a JSON null yields an empty list.
        if (node.isArray()) {
            for (JsonNode element : node) {
                resultList.add(mapper.treeToValue(element, clazz));
            }
        } else {
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            T value = mapper.readValue(jsonData, clazz);
            if (value != null) {
                resultList.add(value);
            }
        }
        return resultList;
    }

    /**
     * 美化Json
     */
    public static String prettyJson(String json) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        StringReader strReader = new StringReader(json);
        
        JsonElement object;
        try {
            JsonReader reader = new JsonReader(strReader);
            // The reader's previous lenient flag is saved and then restored in finally, even when
            // parsing throws.
            boolean oldLenient = reader.isLenient();
            // Lenient mode accepts relaxed syntax such as unquoted names and single-quoted
            // strings, so {a:'b'} parses and is written back as {"a": "b"}.
            reader.setLenient(true);
    
            try {
                // Nesting deep enough to overflow the stack or exhaust memory is rethrown as a
                // JsonParseException instead of an Error.
                object = Streams.parse(reader);
            } catch (StackOverflowError | OutOfMemoryError e) {
                throw new JsonParseException("Failed parsing JSON source: " + reader 
                        + " to Json", e);
            } finally {
                reader.setLenient(oldLenient);
            }
            
            Objects.requireNonNull(object);
            // A JsonNull result skips the trailing-content check; otherwise anything left after
            // the first value, for example the second object in "{} {}", is rejected.
            if (!(object instanceof JsonNull)) {
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            }
        } catch (MalformedJsonException e) {
            // Syntax and number problems become JsonSyntaxException, and read errors become
            // JsonIOException, so callers see only unchecked Gson exceptions.
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }

        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // The tree is written through the pretty-printing writer, so {"a":1} comes out on
            // three lines with "a" indented by two spaces.
            gson.toJson(object, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        return writer.toString();
    }

}
