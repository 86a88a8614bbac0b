// Thin REST client type: the place of the built-in converters. A real Retrofit puts its own
// built-in converters (bodies, Void, Kotlin's Unit) first in every client, so this one answers
// nothing itself.
package rest;

import retrofit2.Converter;

public class StandardConverters extends Converter.Factory {
    public boolean unitChecks;
}
