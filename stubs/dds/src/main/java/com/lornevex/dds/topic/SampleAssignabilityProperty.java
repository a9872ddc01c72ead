// Stand-in for the DDS middleware API: whether a reader accepts enum values and union discriminators its type lacks.
package com.lornevex.dds.topic;

public class SampleAssignabilityProperty {
    public static final int REJECT_UNKNOWN_DISCRIMINATOR = 0;
    public static final int ACCEPT_UNKNOWN_DISCRIMINATOR = 1;
    public static final int ACCEPT_UNKNOWN_DISCRIMINATOR_AND_SELECT_DEFAULT = 2;

    public boolean acceptUnknownEnumValue;
    public int acceptUnknownUnionDiscriminator = ACCEPT_UNKNOWN_DISCRIMINATOR;
}
