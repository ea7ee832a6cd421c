/*
 * Stand-in for the web view support library's boundary interface of a document-start script
 * registration.
 */
package org.chromium.support_lib_boundary;

public interface ScriptHandlerBoundaryInterface {
    void remove();
}
