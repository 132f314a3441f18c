/*
 * Fixed English texts in a nested Strings class: the deletion progress message, the list header
 * and the delete button.
 */
package com.ixdetec.bqmmsdk.resourceutil;

/** Texts the SDK's screens show. */
public class ResourceConstants {

    public static class Strings {
        public static final String deletePackageText = "Deleting the package...";

        public static final String listHeaderText = "My emoji packages";

        public static final String deleteButtonText = "Delete";
    }
}
