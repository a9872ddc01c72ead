package com.lornevex.tools.console.util.dnd;

import com.lornevex.dds.dynamicdata.DynamicData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drag and drop of samples (a List of DynamicData, each with its type) between the sample views
 * and the publication view. The list travels serialized.
 */
public class SampleArchiveTransfer extends ByteArrayTransfer {

    private static final Logger logger = Logger.getLogger(SampleArchiveTransfer.class);

    private static final String TYPE_NAME = "com.lornevex.tools.console.samples";
    private static final int TYPE_ID = registerType(TYPE_NAME);

    private static final SampleArchiveTransfer INSTANCE = new SampleArchiveTransfer();

    public static SampleArchiveTransfer getInstance() {
        return INSTANCE;
    }

    private SampleArchiveTransfer() {
    }

    @Override
    protected int[] getTypeIds() {
        return new int[] { TYPE_ID };
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }

    @Override
    protected boolean validate(Object object) {
        return object instanceof List;
    }

    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        if (!validate(object) || !isSupportedType(transferData)) {
            return;
        }
        ArrayList<DynamicData> samples = new ArrayList<>();
        for (Object o : (List<?>) object) {
            if (o instanceof DynamicData) {
                samples.add((DynamicData) o);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(samples);
        } catch (IOException e) {
            logger.error("cannot serialize the dragged samples", e);
            return;
        }
        super.javaToNative(bytes.toByteArray(), transferData);
    }

    @Override
    protected Object nativeToJava(TransferData transferData) {
        if (!isSupportedType(transferData)) {
            return null;
        }
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    return Class.forName(desc.getName(), false, DynamicData.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return super.resolveClass(desc);
                }
            }
        }) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            logger.error("cannot read the dropped samples", e);
            return null;
        }
    }
}
