/*
 * Defines five constant URL levels, each carrying no data.
 */
package app.trace

enum class UrlLevel private constructor() {
	NONE, HOST, URI, FULL, DEFAULT
}
