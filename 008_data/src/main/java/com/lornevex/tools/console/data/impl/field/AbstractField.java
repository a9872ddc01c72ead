/*
 * Base for one node in a tree of fields built from a type code, where each node knows its parent,
 * index, key flag and inherited field source. Children are created lazily by the subclass through
 * createChildren, under a double-checked lock. Value hooking is tracked per owner. Hooking a field
 * adds the owner to the field and to every ancestor. Unhooking removes the owner from ancestors
 * only when no other child still holds it, and cascades down to children. The valueReady and
 * takeSnapshotOnBufferredValues notifications walk only hooked fields and only children that
 * already exist.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class AbstractField implements IField {
    /**
     * Sentinel for a member id not yet extracted; isMemberIdSet compares against it.
     */
    protected static int MEMBER_ID_UNINITIALIZED = -1;
    // created lazily in getChildren()
    private volatile List<IField> children;
    protected final String name;
    protected final int index;
    protected final IField parent;
    protected final TypeCode typeCode;
    protected int memberId = MEMBER_ID_UNINITIALIZED;
    private final boolean isKey;
    private volatile boolean isChildrenCreated;
    private final IFieldSource fieldSource;
    /**
     * Owners who listen the IField's value, the owner maybe IField itself or external listener.
     */
    private Set<Object> valueHookedOwners;
    /**
     * Owners who hooked this IField directly through setValueHooked.
     */
    private final Set<Object> directlyHookedOwners = new HashSet<Object>();
    private volatile boolean isValueHooked;

    /**
     * The type code is stored after TypeCodeUtils.getRootAliasedType, and the field source is
     * taken from the parent, so every field shares its root's source.
     */
    public AbstractField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        this.name = name;
        this.index = index;
        this.parent = parent;
        this.typeCode = TypeCodeUtils.getRootAliasedType(typeCode);
        // a root field (parent == null) has no field source of its own here
        this.fieldSource = parent != null ? parent.getFieldSource() : null;
        this.isKey = isKey;
    }

    /**
     * Create the children of the field.
     * 
     * @return Return the children fields.
     */
    protected abstract List<IField> createChildren();

    @Override
    public String getName() {
        return name;
    }

    /**
     * Needs a non-null parent. A "." is inserted only for named members (index < 0), while indexed
     * elements are appended directly. With parent "a", member "b" at index -1 gives "a.b"; if the
     * parent's full name is empty, the result is just "b".
     */
    @Override
    public String getFullName() {
        String parentFullName = parent.getFullName();
        if (parentFullName.isEmpty()) {
            return getName();
        }
        return parentFullName + (getIndex() < 0 ? "." : "") + getName();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public IFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public String getTypeName() {
        if (typeCode == null) {
            return "";
        }
        return typeCode.get_type_as_string();
    }

    @Override
    public TypeCode getTypeRepresentation() {
        return typeCode;
    }

    @Override
    public boolean isKey() {
        return isKey;
    }

    /**
     * Produces, for example, name(typeName)(Key), omitting the type part when the type name is
     * empty.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        if (!getTypeName().isEmpty()) {
            sb.append('(');
            sb.append(getTypeName());
            sb.append(')');
        }
        if (isKey()) {
            sb.append("(Key)"); //$NON-NLS-1$
        }
        return sb.toString();
    }

    @Override
    public boolean isValueHooked() {
        return isValueHooked;
    }

    @Override
    public boolean isValueHooked(Object owner) {
        if (valueHookedOwners != null && valueHookedOwners.contains(owner)) {
            return true;
        }

        return false;
    }

    /**
     * Called by a child to propagate hooking upward. On unhook, it stops when this field does not
     * hold the owner or the owner hooked this field directly. Otherwise it removes the owner only
     * if no child still reports it, then continues to the parent.
     */
    @Override
    public void setChildValueHooked(Object owner, boolean valueHooked) {
        if (valueHooked) {
            if (valueHookedOwners == null) {
                valueHookedOwners = new HashSet<Object>();
            }
            isValueHooked = true;
            valueHookedOwners.add(owner);
            if (getParent() != null) {
                getParent().setChildValueHooked(owner, true);
            }
        } else {
            if (valueHookedOwners == null || !valueHookedOwners.contains(owner)
                    || directlyHookedOwners.contains(owner)) {
                return;
            }
            if (hasChildren()) {
                boolean hasValueHookedChild = false;
                for (IField child : getChildren()) {
                    if (child.isValueHooked(owner)) {
                        hasValueHookedChild = true;
                        break;
                    }
                }
                if (!hasValueHookedChild) {
                    valueHookedOwners.remove(owner);
                    updateIsValueHookedFlag();
                    if (getParent() != null) {
                        getParent().setChildValueHooked(owner, false);
                    }
                } else {
                    // still has other children field value hooked
                    return;
                }
            }
        }
    }

    private void updateIsValueHookedFlag() {
        isValueHooked = valueHookedOwners != null && !valueHookedOwners.isEmpty();
    }

    /**
     * Adding to directlyHookedOwners happens before the contains check, so a field already hooked
     * through a child also becomes directly hooked. On unhook, the owner is removed from this
     * field before the loop over children. Each child's upward setChildValueHooked call therefore
     * returns early at its first check.
     */
    @Override
    public synchronized void setValueHooked(Object owner, boolean isValueHooked) {
        if (isValueHooked) {
            if (valueHookedOwners == null) {
                valueHookedOwners = new HashSet<Object>();
            }
            directlyHookedOwners.add(owner);
            if (valueHookedOwners.contains(owner)) {
                return;
            }
            valueHookedOwners.add(owner);
            if (getParent() != null) {
                getParent().setChildValueHooked(owner, true);
            }
            this.isValueHooked = true;
        } else {
            directlyHookedOwners.remove(owner);
            if (valueHookedOwners == null) {
                return;
            }
            if (valueHookedOwners.contains(owner)) {
                valueHookedOwners.remove(owner);
                updateIsValueHookedFlag();
                if (getParent() != null) {
                    getParent().setChildValueHooked(owner, false);
                }
                if (hasChildren()) {
                    // remove it from all the children
                    for (IField child : getChildren()) {
                        if (child.isValueHooked(owner)) {
                            child.setValueHooked(owner, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped when no owner is hooked. Children that were never created are not created here.
     */
    @Override
    public void valueReady() {
        if (!isValueHooked()) {
            return;
        }
        Iterator<IField> iterator = getChildrenIterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            iterator.next().valueReady();
        }
    }

    @Override
    public void takeSnapshotOnBufferredValues() {
        if (!isValueHooked()) {
            return;
        }
        Iterator<IField> iterator = getChildrenIterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            iterator.next().takeSnapshotOnBufferredValues();
        }
    }

    /**
     * Returns null when children are not created yet or are empty, which callers treat as nothing
     * to walk.
     */
    protected Iterator<IField> getChildrenIterator() {
        if (children == null || children.isEmpty()) {
            return null;
        }
        return children.iterator();
    }

    @Override
    public IField getParent() {
        return parent;
    }

    /**
     * The lock is on AbstractField.class, so child creation is serialized across all fields.
     * Children are assigned before the volatile flag, so a reader that sees the flag true also
     * sees the list.
     */
    @Override
    public List<IField> getChildren() {
        // DCL to reduce synchronization
        if (!isChildrenCreated) {
            synchronized (AbstractField.class) {
                if (!isChildrenCreated) {
                    children = createChildren();
                    isChildrenCreated = true;
                }
            }
        }
        return children;
    }

    /**
     * Before creation, the answer comes from the type code so that asking does not build children.
     * After creation, a null or empty list counts as no children.
     */
    @Override
    public boolean hasChildren() {
        if (isChildrenCreated) {
            if (children != null) {
                return !children.isEmpty();
            }
            return false;
        }
        // children not created yet, decide from the type code
        if (typeCode == null) {
            return false;
        }
        return TypeCodeUtils.hasChildrenFields(typeCode);
    }

    /**
     * Lists ancestors from the root down to the parent, excluding this field; for R > A > B, B
     * returns [R, A].
     */
    @Override
    public List<IField> getPathFromRoot() {
        List<IField> pathToRoot = new ArrayList<IField>();
        for (IField p = getParent(); p != null; p = p.getParent()) {
            pathToRoot.add(0, p);
        }
        return pathToRoot;
    }

    /**
     * Collects names from the root to this field, then drops the root's name; for R > A > B, B
     * yields path [A, B], and a root yields an empty path.
     */
    @Override
    public FieldPath getFieldPath() {
        IField p = getParent();
        List<String> pathList = new LinkedList<String>();
        pathList.add(name);

        while (p != null) {
            pathList.add(0, p.getName());
            p = p.getParent();
        }
        pathList.remove(0);
        return new FieldPath(pathList, this.isKey, this.getFullName(),
                getTypeRepresentation() == null ? null : getTypeRepresentation().kind());
    }

    @Override
    public int getMemberID() {
        return memberId;
    }

    /**
     * Runs only while memberId is negative, so once set to any value, including 0, it is never
     * looked up again. Indexed elements, or a missing parent data or type code, get 0. Otherwise
     * the id is looked up by member name in the parent DynamicData, and a negative result also
     * becomes 0.
     */
    protected void extractMemberID(DynamicData parentDynamicData) {
        if (memberId < 0) {// not thread-safe, but benign
            if (parentDynamicData == null || this.typeCode == null || this.getIndex() >= 0) {
                memberId = 0;
                return;
            }
            DynamicDataMemberInfo info = new DynamicDataMemberInfo();
            parentDynamicData.get_member_info(info, this.getName(), 0);
            if (info.member_id < 0) {
                // no valid member id, fall back to 0
                memberId = 0;
            } else {
                memberId = info.member_id;
            }
        }
    }

    protected boolean isMemberIdSet() {
        if (memberId != MEMBER_ID_UNINITIALIZED) {
            return true;
        }
        return false;
    }

}
