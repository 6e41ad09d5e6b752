/*
 * Stands in for the adapter of an excluded type. In an excluded direction, it skips the JSON value
 * on read or writes JSON null. In the other direction, it forwards to the delegate adapter, which
 * is fetched from the parser on first use and cached in a volatile field.
 */
package app.serial;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import app.json.JsonParser;
import app.json.TypeAdapter;
import app.stream.JsonFormatException;
import app.stream.JsonReader;
import app.stream.JsonWriter;
import app.tokens.TypeToken;

public final class LazyTypeAdapter extends TypeAdapter {
    public final ExclusionFilter factory;
    /**
     * True means reading is excluded: read consumes the value and returns null without consulting
     * any delegate.
     */
    public final boolean nullSafe;
    public final JsonParser adapterFactory;
    public final TypeToken typeToken;
    /**
     * True means writing is excluded: write emits JSON null regardless of the value passed in.
     */
    public final boolean serializeNulls;

    public LazyTypeAdapter(ExclusionFilter factory, boolean nullSafe, boolean serializeNulls, JsonParser adapterFactory, TypeToken typeToken) {
        this.factory = factory;
        this.nullSafe = nullSafe;
        this.serializeNulls = serializeNulls;
        this.adapterFactory = adapterFactory;
        this.typeToken = typeToken;
    }

    // Looked up on first use.
    public volatile TypeAdapter delegate;

    @Override
    public final Object read(JsonReader in) throws JsonFormatException, MalformedURLException, UnknownHostException {
        if (this.nullSafe) {
            in.skipValue();
            return null;
        }
        // The delegate field is only a cache. Two threads racing here can each perform the lookup,
        // and the volatile write makes whichever result is stored visible to later calls.
        TypeAdapter delegate = this.delegate;
        if (delegate == null) {
            // Passes the filter itself as the factory to skip, so the parser supplies a different
            // adapter rather than this one.
            delegate = this.adapterFactory.getDelegateAdapter(this.factory, this.typeToken);
            this.delegate = delegate;
        }
        return delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (this.serializeNulls) {
            out.nullValue();
            return;
        }
        TypeAdapter delegate = this.delegate;
        if (delegate == null) {
            delegate = this.adapterFactory.getDelegateAdapter(this.factory, this.typeToken);
            this.delegate = delegate;
        }
        delegate.write(out, value);
    }
}
