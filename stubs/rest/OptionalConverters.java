// Thin REST client type: the place of the Optional converters. A real Retrofit puts its own
// Optional converter last in every client, so this one answers nothing itself.
package rest;

import retrofit2.Converter;

public class OptionalConverters extends Converter.Factory {
    public static final OptionalConverters INSTANCE = new OptionalConverters();
}
