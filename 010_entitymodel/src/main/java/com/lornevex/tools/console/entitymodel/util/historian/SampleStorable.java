package com.lornevex.tools.console.entitymodel.util.historian;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.dds.utils.ByteBufferUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.historianservice.storabletypes.BaseStorable;

import java.nio.ByteBuffer;

/**
 * This abstract helper class stores DDS samples. You may extend it to wrap
 * specific data samples.
 *
 * @param <T> DDS data type.
 */
/*
 * This class deals with 3 types of buffers for storage :
 * 1) resource buffer : passed in store and restore operations by the storage
 *    system.
 * 2) output buffer : the buffer used as cdr output stream, holds the
 *    serialized data for storage.
 * 3) input buffer : the buffer used as cdr input stream, holds the serialized
 *    data of the item we are restoring.
 * 
 * We initially serialize the data into the output buffer, then copy its content
 * to the resource buffer along with other metadata we choose to store. On
 * restore, we achieve the opposite, which is not so intuitive, but this was
 * done on purpose to keep this helper class simple enough.
 * Since we need some exposure to the input stream and the output stream, it
 * was necessary to use an input and output buffer.
 * 
 * Why use an auxiliary buffer at all ?
 * Since the resource buffer guarantees contiguity of memory, we use it to work
 * with the cdr output stream. This would have forced us to use the entire
 * buffer size (unknown upfront) as serialization length.
 * 
 * You may customize the helper methods "serializeData" and "deserializeData"
 * to serialize/deserialize only the data we need to store in the storage
 * system.
 */
public abstract class SampleStorable<T extends Copyable> extends
        BaseStorable<Sample<T>, Time_t> {

    /*
     * Data must be externalized/readable at all time on the UI thread in a case
     * of an on-demand storage system.
     */
    private final ExternalizableSample<T> data;
    /**
     * Upper bound on the bytes serializeData may write and deserializeData may read; both
     * auxiliary buffers are sized to it once and never grow.
     */
    private final long maxSerializedDataSize;

    /*
     * The two following variables create one single output buffer, which when
     * reset will allow multiple calls to write on the output stream.
     */
    private final CdrBuffer outputBuffer;
    private final CdrOutputStream outputStream;

    /*
     * This input stream must host up to the max possible length in bytes so
     * that later deserialization calls do not encounter errors. We don't use
     * the input stream directly, for data safety purposes (and fail first
     * design). We choose to use an input buffer. The guarded buffer is created
     * in our constructor, as Java prohibits providing the size at a later time.
     */
    private final CdrBuffer inputBuffer;

    /*
     * An input stream to work with serialized data (when restoring data items)
     * from the storage system. On each restore, the initial position of this
     * buffer needs to be reset.
     */
    private final CdrInputStream inputStream;

    /*
     * We have decided to create data in the constructor and never change its
     * instance. We build the output buffer in our constructor and it will be
     * reused and reset on every call.
     */
    public SampleStorable() {
        /*
         * Buffer internals can be safely copied the way we do it below, as we
         * have control over their life cycle, and don't allow user to simply
         * keep a reference of those on the outside.
         */

        // sample data
        this.data = new ExternalizableSample<T>(createData(),
                SampleInfoUtils.create());

        // get generated class method if possible
        this.maxSerializedDataSize = getMaxSerializedSize();

        // CdrBuffer and CdrInputStream take an int length, so a larger bound cannot be
        // represented; failing here stops the later casts from truncating it.
        if (this.maxSerializedDataSize > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(
                    "This class has not been designed to store data this large : "
                            + this.maxSerializedDataSize);
        }

        // output
        this.outputBuffer = new CdrBuffer((int) this.maxSerializedDataSize);
        // The stream writes into outputBuffer, so resetting that buffer rewinds this stream for
        // the next store.
        this.outputStream = new CdrOutputStream(this.outputBuffer);

        // input
        this.inputStream = new CdrInputStream((int) this.maxSerializedDataSize);
        // The stream owns its buffer; restore fills that backing buffer directly and the stream
        // then reads from it.
        this.inputBuffer = this.inputStream.getBuffer();
    }

    /**
     * Should return the maximum serialization length of data once serialized.
     * It is recommended to use an auto-generated method from a loaded DDS type,
     * in one of its generated classes ({@link #serializeData(Copyable, CdrOutputStream)}
     * and {@link #deserializeData(Copyable, CdrInputStream)}).
     * 
     * @return max serialization length.
     */
    protected abstract long getMaxSerializedSize();

    /**
     * Should create an instance of a loaded DDS type.
     * 
     * @return data instance.
     */
    protected abstract T createData();

    /**
     * Should serialize data instance into the Cdr stream.
     * 
     * @param data
     *            data instance to store.
     * @param outputStream
     *            stream to serialize to.
     */
    protected abstract void serializeData(T data, CdrOutputStream outputStream);

    /**
     * Should deserialize data instance from the Cdr stream.
     * 
     * @param data
     *            data object instance to be updated.
     * @param inputStream
     *            stream to deserialize from.
     */
    protected abstract void deserializeData(T data, CdrInputStream inputStream);

    @Override
    public void setData(final Sample<T> data, final Time_t metadata) {
        // we allow safe deep copy into each instance.
        this.data.copy_from(data);
        // The time field comes from BaseStorable; it is copied rather than referenced so callers
        // can reuse their Time_t.
        this.time.copy_from(metadata);
    }

    @Override
    public Sample<T> getData() {
        // This returns the internal instance, not a copy; the next setData or restore overwrites
        // what callers see.
        return this.data;
    }

    /**
     * Worst-case bytes one stored item takes after the BaseStorable metadata: sample info bound
     * plus data bound. With a sample info bound of 100 and a data bound of 400, this gives 500.
     */
    protected long calculateMaximumSerializedDataSize() {
        return ByteBufferUtils.getSampleInfoMaxSerializedSize()
                + this.maxSerializedDataSize;
    }

    @Override
    public void store(final ByteBuffer buffer) {
        /*
         * As BaseStorable uses basic types, we have decided to use an output
         * stream to serialize data internals into the receiving buffer.
         */

        // store metadata
        super.store(buffer);
        // store sample info before the data. Order is important!
        ByteBufferUtils.store(buffer, data.getInfo());
        // Rewinds the output stream so each store serializes from offset zero instead of appending
        // to the previous call's bytes.
        this.outputBuffer.resetToZero();
        serializeData(this.data.getData(), this.outputStream);
        // The whole backing array is written, whatever the serialized length, so every item uses
        // exactly maxSerializedDataSize data bytes. That fixed width is what restore relies on to
        // read back the same span.
        buffer.put(this.outputBuffer.getBuffer());
    }

    @Override
    public void restore(final ByteBuffer buffer) {
        /*
         * As BaseStorable uses basic types, we have decided to use an input
         * stream to deserialize data internals from the given buffer.
         */

        // restore metadata
        super.restore(buffer);
        // restore data
        ByteBufferUtils.restore(buffer, this.data.getInfo());
        // The input stream must start from offset zero on each restore; otherwise it would
        // continue from where the last deserialization stopped.
        this.inputBuffer.resetToZero();
        // Reads the same fixed width that store wrote. The fields must be read in store's order:
        // metadata, then sample info, then the data block.
        buffer.get(this.inputBuffer.getBuffer(), 0,
                (int) this.maxSerializedDataSize); // this does a copy of data
        // into the
        // buffer
        deserializeData(this.data.getData(), this.inputStream);
    }

}
