/*
 * Groups three fields under one history policy: kind, depth and refilter kind, stored at indices
 * KIND, DEPTH and REFILTER of the inherited field array. Both constructors build the same three
 * fields and then link each one to this object as its parent.
 */
package com.lornevex.tools.datamodel.qos;

/**History Qos
 * 
 *
 */
public class HistoryQos extends Qos{
    
    /** Kind Qos
     * 
     */
    public final static int KIND = 0;
    /** depth
     * 
     */
    public final static int DEPTH = 1;

    /** refilter kind
     * 
     */
    public final static int REFILTER = 2;

    /**
     * Size of the field array; setQosFieldParent loops up to it, so it must stay one above the
     * highest index.
     */
    private final static int LASTQOS = 3;

    public HistoryQos() {
        super();
        _field = new QosField[LASTQOS];
        _field[KIND] = new HistoryKindField();
        _field[DEPTH] = new IntegerField("history_depth");
        _field[REFILTER] = new RefilterKindField();
        setQosFieldParent();
    }

    public HistoryQos(Object history_kind, Object history_depth, Object refilter_kind) {
        super();
        _field = new QosField[LASTQOS];
        _field[KIND] = new HistoryKindField();
        _field[DEPTH] = new IntegerField("history_depth");
        _field[REFILTER] = new RefilterKindField();
        // Each value goes to the field's setValue unchanged; the kind field stores whatever object
        // it is given.
        _field[KIND].setValue(history_kind);
        _field[DEPTH].setValue(history_depth);
        _field[REFILTER].setValue(refilter_kind);
        setQosFieldParent();
    }

    public final String getName() {
        return "HistoryQos";
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
           _field[i].setParent(this);
        }
    }

    public boolean isMutable() {
        return false;
    }
}
