package co.vellezo.offerwall.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.random.Random

/**
 * Reads an ad's priority and adds a random fraction below 1, so ads of equal priority come in a
 * random order while a higher priority always stays ahead.
 */
class RandomPriorityAdapter : TypeAdapter<Float>() {
    override fun write(out: JsonWriter, value: Float?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Float {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0f
        }
        return reader.nextDouble().toFloat() + Random.nextFloat()
    }
}
