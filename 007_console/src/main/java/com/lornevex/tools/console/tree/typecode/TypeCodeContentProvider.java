/*
 * Builds a tree of TypeCodeTreeNode objects that describes a TypeCode and serves it to a JFace
 * tree viewer. The provider is itself the hidden root TreeNode. inputChanged clears the root's
 * children and, when the new input is a TypeCode, adds one top-level node. It then recursively
 * adds nodes for base types, a union discriminator, each member, and the content type of aliases,
 * sequences and arrays. getElements and getChildren recognise the stored input as the root and
 * return the root's children; every other element is treated as a TreeNode that answers for
 * itself.
 */
package com.lornevex.tools.console.tree.typecode;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TypeCodeContentProvider extends TreeNode implements ITreeContentProvider {
    /**
     * Used only to report a member content type that is neither an alias, a type with members, nor
     * a primitive or string, so that case shows in the log rather than in the tree.
     */
    private static final Logger logger = Logger.getLogger(TypeCodeContentProvider.class);

    /**
     * The last value passed to buildTree, which may also be null or a non-TypeCode. inputChanged
     * compares against it to skip rebuilds, and getChildren compares against it to recognise the
     * root element.
     */
    private Object input;

    /**
     * The provider is the root node: it has no parent and the name "root", and it is never
     * displayed because getElements returns its children instead.
     */
    public TypeCodeContentProvider() {
        super(null,
              "root");

        this.input = null;
    }

    public void inputChanged(Viewer inputViewer,Object oldInput,Object newInput) {
        // Setting an equal non-null input again keeps the existing nodes, so the viewer's element
        // objects stay the same. A null new input falls through and clears the tree.
        if ((this.input != null) && (newInput != null) && this.input.equals(newInput)) {
            return;
        }

        buildTree(newInput);
    }

    /**
     * Return TypeCodeTreeNodes with TypeCodes that are children of the TypeCode.
     * These nodes will represent the members for a given type.
     * 
     * The input is expected to be a TypeCode.
     * 
     * For aliases, sequences, and arrays the content type is added as a child node of the member.
     * 
     * @param input this is supposed to be a TypeCode
     */
    private void buildTree(Object input) {
        // remove old components
        removeRecursive(this);

        // Input that is not a TypeCode leaves the root empty, but it is still stored in the input
        // field below.
        if ((input != null) && (input instanceof TypeCode)) {
            TypeCode typeCode = (TypeCode)input;
            // The top-level node uses the short createNode overload, so its type column is the
            // kind string from get_type_as_string and its optionality is not applicable.
            TypeCodeTreeNode node = createNode(this,
                                               typeCode,
                                               TypeCodeUtils.getName(typeCode));
            addChild(node);

            // mark the top level code
            node.setTopLevel(true);

            // Recursion starts at the top-level node, so all members, base types and content types
            // hang beneath that one node.
            addMembersRecursively(node,
                                  typeCode);
        }

        // The input is stored only after the rebuild. The equality checks in inputChanged and
        // getChildren then match the tree that now exists.
        this.input = input;
    }

    /**
     * The child list is copied first because removeChild modifies the parent's list while the loop
     * walks it. Removal is depth-first, so each subtree is emptied before its root is detached.
     */
    private void removeRecursive(TreeNode parent) {
        List<TreeNode> children = new ArrayList<TreeNode>(parent.getChildren());

        for (TreeNode child : children) {
            removeRecursive(child);
            parent.removeChild(child);
        }
    }

    /**
     * Defaults for nodes that are not members: type string from the TypeCode, not a key, no
     * annotations, optionality not applicable (the Optional column stays blank), required, not a
     * bitfield, 0 bits, not a pointer, and no union labels.
     */
    private TypeCodeTreeNode createNode(TreeNode parent,
                                        TypeCode typeCode,
                                        String name) {
        // use defaults - most nodes are just this
        return createNode(parent,
                          typeCode,
                          name,
                          typeCode.get_type_as_string(),
                          false,
                          "",
                          false,
                          true,
                          false,
                          0,
                          false,
                          "");
    }

    /**
     * Only builds the node, passing the parent to its constructor; every caller still calls
     * addChild, so the node is not reached through getChildren until then.
     */
    private TypeCodeTreeNode createNode(TreeNode parent,
                                        TypeCode typeCode,
                                        String name,
                                        String typeOrOrdinal,
                                        boolean isKey,
                                        String annotations,
                                        boolean isRequiredApplicable,
                                        boolean isRequired,
                                        boolean isBitfield,
                                        int bitCount,
                                        boolean isPointer,
                                        String unionLabels) {

        return new TypeCodeTreeNode(parent,
                                    typeCode,
                                    name,
                                    typeOrOrdinal,
                                    isKey,
                                    annotations,
                                    isRequiredApplicable,
                                    isRequired,
                                    isBitfield,
                                    bitCount,
                                    isPointer,
                                    unionLabels);
    }

    /**
     * Add the members of the given type as children of the parent, recursively.
     * 
     * @param parent
     * @param typeCode
     */
    private void addMembersRecursively(TreeNode parent,
                                       TypeCode typeCode) {

        // The base type is added before the type's own members, so inherited members appear first.
        // Because the base node recurses, a chain such as C extends B extends A nests A's node
        // inside B's node inside C's.
        TypeCode concreteBaseType = TypeCodeUtils.getConcreteBaseType(typeCode);

        if (concreteBaseType != null) {
            TypeCodeTreeNode baseNode = createNode(parent,
                                                   concreteBaseType,
                                                   TypeCodeUtils.getName(concreteBaseType) + " {base type}");

            parent.addChild(baseNode);

            addMembersRecursively(baseNode,
                                  concreteBaseType);
        }

        TypeCode discriminatorType = TypeCodeUtils.getDiscriminatorType(typeCode);

        // A discriminator type is present for unions. Its node is named "{discriminator}", and its
        // non-null value also switches on the union label column for every member below.
        if (discriminatorType != null) {
            TypeCodeTreeNode discriminatorNode = createNode(parent,
                                                            discriminatorType,
                                                            "{discriminator}");

            parent.addChild(discriminatorNode);

            addMembersRecursively(discriminatorNode,
                                  discriminatorType);
        }

        int members = TypeCodeUtils.getMemberCount(typeCode);

        // look at each member and add as a child to the parent object

        String memberName = null;
        // These hold the current member's attributes. Every one is reassigned at the start of each
        // loop pass, so the initial values here are never used for a node.
        boolean memberIsKey = false;
        String annotationsString = null;
        TypeCode memberType = null;
        boolean isRequiredApplicable = false;
        boolean memberIsRequired = true;
        boolean memberIsBitfield = false;
        int bitCount = 0;
        boolean memberIsPointer = false;

        for (int i = 0; i < members; ++i) {
            memberName = TypeCodeUtils.getMemberName(typeCode,
                                                     i);

            memberIsKey = TypeCodeUtils.isMemberKey(typeCode,
                                                    i);

            annotationsString = TypeCodeUtils.getAnnotations(typeCode,
                                                             i).trim();

            isRequiredApplicable = TypeCodeUtils.isRequiredApplicable(typeCode,
                                                                      i);
            memberIsRequired = TypeCodeUtils.isMemberRequired(typeCode,
                                                              i);

            memberIsBitfield = TypeCodeUtils.isMemberBitfield(typeCode,
                                                              i);

            bitCount = TypeCodeUtils.getBitfieldBits(typeCode,
                                                     i);

            memberIsPointer = TypeCodeUtils.isMemberPointer(typeCode,
                                                            i);

            memberType = TypeCodeUtils.getMemberType(typeCode,
                                                     i);

            String typeOrOrdinal = "";

            // For an enum the second column shows each member's ordinal instead of a type string.
            // For example, a member with ordinal 5 gets "5".
            if (typeCode.kind().equals(TCKind.TK_ENUM)) {
                // we will display the ordinal instead of the type
                typeOrOrdinal = String.valueOf(TypeCodeUtils.getMemberOrdinal(typeCode,
                                                                              i));
            } else {
                typeOrOrdinal = memberType.get_type_as_string();
            }

            StringBuilder unionLabels = new StringBuilder();

            // Labels are built only for unions. The default member shows "default". Every other
            // member shows its labels joined with ", ", e.g. labels 1 and 3 become "1, 3" unless
            // they are replaced by names below.
            if (discriminatorType != null) {
                int memberLabelCount = TypeCodeUtils.getMemberLabelCount(typeCode,
                                                                         i);

                if (!TypeCodeUtils.isDefaultMemberIndex(typeCode, i)) {
                    for (int j = 0; j < memberLabelCount; ++j) {
                        unionLabels.append((j>0) ? ", " : "");

                        int label = TypeCodeUtils.getMemberLabel(typeCode, i, j);
                        String labelString = String.valueOf(label);

                        // A numeric label is replaced by a name only when some member of this
                        // union carries that label.
                        int memberIndex = TypeCodeUtils.findMemberByLabel(typeCode, label);

                        if (memberIndex > -1) {
                            // For a boolean discriminator, 0 becomes "FALSE", 1 becomes "TRUE",
                            // and any other value becomes "?".
                            if (discriminatorType.kind().equals(TCKind.TK_BOOLEAN)) {
                                switch (label) {
                                    case 0:
                                        labelString = "FALSE";
                                        break;
                                    case 1:
                                       labelString = "TRUE";
                                       break;
                                    default:
                                        labelString = "?";
                                        break;
                                }
                            } else {
                                // For other discriminators the label is looked up as an ordinal of
                                // the discriminator type. If that finds a member with a non-empty
                                // name, the name replaces the number; otherwise the number stays.
                                int enumIndex = TypeCodeUtils.findMemberByOrdinal(discriminatorType, label);
                                String name = (enumIndex > -1) ? TypeCodeUtils.getMemberName(discriminatorType, enumIndex) : "";

                                if (name.length() > 0) {
                                    labelString = name;
                                }
                            }
                        }

                        unionLabels.append(labelString);
                    }
                } else {
                    unionLabels.append("default");
                }
            }

            // The node takes the member's own TypeCode, so its icon, kind and size columns
            // describe the member type, while the other columns come from the member attributes
            // gathered above.
            TypeCodeTreeNode node = createNode(parent,
                                               memberType,
                                               memberName,
                                               typeOrOrdinal,
                                               memberIsKey,
                                               annotationsString,
                                               isRequiredApplicable,
                                               memberIsRequired,
                                               memberIsBitfield,
                                               bitCount,
                                               memberIsPointer,
                                               unionLabels.toString());

            parent.addChild(node);

            // A member without a type gets its own node but no children.
            if (memberType != null) {
                // if this is a typedef, a sequence, or an array then make this a child
                // of the type. we will represent this "content type" as a nested node.

                TypeCode contentTypeForTypeString = TypeCodeUtils.getContentType(memberType, false);
                // Two content types are fetched with different flags. The false-flag result names
                // and types the "{typedef}" node. The true-flag result decides whether any content
                // node is added and supplies the members beneath it.
                TypeCode contentType = TypeCodeUtils.getContentType(memberType, true);

                if (contentType != null) {
                    boolean isAlias = TypeCodeUtils.isAlias(memberType);

                    // Each branch sets contentType to null, so this loop body runs at most once;
                    // continue acts as an early exit from the branch chain.
                    while (contentType != null) {

                        // if the memberType is an alias:
                        // add a new tree node to the newly created node "node" and change the type to a non-alias

                        if (isAlias) {
                            // An alias member gets a "{typedef}" child that repeats the member's
                            // key, annotation, optionality, bitfield and pointer attributes, but
                            // has no union labels. The aliased type's members are added beneath
                            // that child.
                            String contentTypeString = contentTypeForTypeString.get_type_as_string();
                            TypeCodeTreeNode contentNode = createNode(node,
                                                                      contentTypeForTypeString,
                                                                      "{typedef}",
                                                                      contentTypeString,
                                                                      memberIsKey,
                                                                      annotationsString,
                                                                      isRequiredApplicable,
                                                                      memberIsRequired,
                                                                      memberIsBitfield,
                                                                      bitCount,
                                                                      memberIsPointer,
                                                                      "");

                            node.addChild(contentNode);
                            addMembersRecursively(contentNode,contentType);
                            contentType = null;
                            continue;
                        }

                        // A sequence or array whose element type has members gets one child named
                        // after that element type, and the element's members are nested beneath
                        // it.
                        if (TypeCodeUtils.canContainMembers(contentType)) {
                            String contentName = TypeCodeUtils.getName(contentType);
                            TypeCodeTreeNode contentNode = createNode(node,
                                                                      contentType,
                                                                      contentName);

                            node.addChild(contentNode);
                            addMembersRecursively(contentNode,contentType);
                            contentType = null;
                            continue;
                        } 

                        // A primitive or string content type needs no extra node; anything else
                        // reaching this point adds no node and is only logged.
                        if (!TypeCodeUtils.isPrimitiveOrStringOrWString(contentType, false)) {
                            // if the content type is not a primitive then we have a problem.
                            logger.error("we have content but it's not an alias : "
                                         + memberName
                                         + " : member type : "
                                         + memberType
                                         + " : content type : "
                                         + contentType);

                            logger.error("array ? : "
                                         + TypeCodeUtils.isArray(contentType)
                                         + " : sequence ? : "
                                         + TypeCodeUtils.isSequence(contentType));
                        }

                        // we are done with this object
                        contentType = null;
                    }
                } else {
                    // compute the members if its not an alias, sequence, or array.
                    // just recurse through the children of this memberType

                    addMembersRecursively(node,memberType);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    // ITreeContentProvider methods
    //
    ///////////////////////////////////////////////////////////////

    // the top level array passed to the tree
    @Override
    public Object[] getElements(Object inputElement) {
        // The viewer passes its input as the top-level element, so this delegates to getChildren,
        // which maps that input to the root's children.
        return getChildren(inputElement);
    }

    // get the object's children (returned as an array)
    @Override
    public Object[] getChildren(Object parentElement) {
        // The root is matched by equality with the stored input, not by type. Any other element is
        // one of the nodes built here, so it is cast to TreeNode and asked for its own children.
        if ((input != null) && input.equals(parentElement)) {
            // the root has all of the top-level nodes
            return super.getChildren().toArray(); 
        }

        TreeNode node = (TreeNode)parentElement;
        return node.getChildren().toArray();
    }

    // the parent of the element... in this case this is a TreeNode
    @Override
    public Object getParent(Object element) {
        // Elements are the TreeNodes built by buildTree, so the parent comes from the node itself
        // rather than from the viewer input.
        TreeNode node = (TreeNode)element;
        return node.getParent();
    }

    // does the element have children (one or more)
    @Override
    public boolean hasChildren(Object element) {
        // Uses the node's own child list, which buildTree has fully populated before the viewer
        // asks.
        TreeNode node = (TreeNode)element;
        return node.hasChildren();
    }
 }
