package lib;

import java.util.Vector;

/**
 * A stack of registered classes, built on the vector of their class ids.
 */
public abstract class Stack {
    protected Vector classes;

    public Stack(Vector classes) {
        this.classes = classes;
    }
}
