/*
 * One entry from the agreements list response, holding a type and a URL.
 */
package app.network.http

class Agreement(val protocolType: Int, val protocolUrl: String?)
