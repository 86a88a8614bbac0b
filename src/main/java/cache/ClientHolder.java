package cache;

import service.ApiClient;

/**
 * The REST client shared by every opening of the exchange screen, built by the first one.
 */
public class ClientHolder {
    public static ApiClient client;
}
