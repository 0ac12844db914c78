/*
 * Stand-in for the maker's config SDK (not served): the result of a config fetch.
 */
package de.mobile.cellular.sdk.fetch;

public interface ConfigCallback<T> {
    void onResult(T result);
}
