package net.caldalor.mframework.network.request.json.error;

/**
 * The response is valid JSON but not of the type the request expects.
 */
public class JsonTypeError extends Exception {
}
