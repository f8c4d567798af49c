/*
 * Empty final class with only the implicit default constructor.
 */
package com.torsano.weblink;

public final class Controller {

}
