// Stand-in for SuperToasts 2.x (com.github.johnpersano.supertoasts), which no registry here serves:
// the style that SuperActivityToast.create takes; the app sets nothing on it.
package com.github.johnpersano.supertoasts.library;

public class Style {
}
