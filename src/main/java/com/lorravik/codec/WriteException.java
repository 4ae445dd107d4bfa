package com.lorravik.codec;

import java.io.IOException;

/**
 * Thrown by CodedWriter when a write does not fit into the remaining space.
 */
public class WriteException extends IOException {

    WriteException(int position, int limit) {
        super("Out of space: position " + position + ", limit " + limit + ".");
    }
}
