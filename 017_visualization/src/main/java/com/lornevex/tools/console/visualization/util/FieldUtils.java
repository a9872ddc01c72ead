/*
 * Debug helpers that flatten each field tree and log, at warn level, the full name and type name
 * of every descendant reported as value-hooked; the root sources themselves are never checked.
 */
package com.lornevex.tools.console.visualization.util;

import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FieldUtils {
    private static final Logger logger = Logger.getLogger(FieldUtils.class);

    public static void printHookedFields(IInstanceFieldSource[] instanceFieldSources) {
        for (IInstanceFieldSource instanceFieldSource : instanceFieldSources) {
            List<IField> allChildren = new ArrayList<IField>();
            getAllChildren(instanceFieldSource, allChildren);
            for (IField child : allChildren) {
                if (child.isValueHooked()) {
                    logger.warn(child.getFullName() + " : " + child.getTypeName());
                }
            }
        }
    }
    
    /**
     * Appends a node's children as a group before recursing into each of them. For a root with
     * children A and B, where A has child A1, the list becomes A, B, A1. A null child list ends
     * the recursion, and the starting field itself is never added.
     */
    public static void getAllChildren(IField field, List<IField> allChildren) {
        List<IField> children = field.getChildren();
        if (children != null) {
            allChildren.addAll(children);
            for (IField child : children) {
                getAllChildren(child, allChildren);
            }
            
        } else {
            return;
        }
    }

}
