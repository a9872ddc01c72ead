/*
 * Lists the SampleInfo members a field can read, and toString gives each member's display name.
 * Constants declared without an argument use their own enum name. The four coherent_set_info__
 * constants carry a dotted name instead, so a nested member prints as
 * coherent_set_info.group_guid.
 */
package com.lornevex.tools.console.data.field;

/**
 * The SampleInfo members, named after the SampleInfo fields.
 */
public enum SampleInfoMember {
    sample_state,
    view_state,
    instance_state,
    source_timestamp,
    instance_handle,
    publication_handle,
    disposed_generation_count,
    no_writers_generation_count,
    sample_rank,
    generation_rank,
    absolute_generation_rank,
    valid_data,
    reception_timestamp,
    publication_sequence_number,
    reception_sequence_number,
    publication_virtual_guid,
    publication_virtual_sequence_number,
    original_publication_virtual_guid,
    original_publication_virtual_sequence_number,
    related_original_publication_virtual_guid,
    related_original_publication_virtual_sequence_number,
    flag,
    source_guid,
    related_source_guid,
    related_subscription_guid,
    coherent_set_info, // placeholder for SampleInfo.coherent_set_info itself
    /**
     * The double underscore in the constant stands for the dot in the display name, because a Java
     * identifier cannot contain a dot.
     */
    coherent_set_info__group_guid("coherent_set_info.group_guid"),
    coherent_set_info__coherent_set_sequence_number("coherent_set_info.coherent_set_sequence_number"),
    coherent_set_info__group_coherent_set_sequence_number("coherent_set_info.group_coherent_set_sequence_number"),
    coherent_set_info__incomplete_coherent_set("coherent_set_info.incomplete_coherent_set");
    /**
     * Set once by a constructor and returned by toString.
     */
    private String name;

    SampleInfoMember() {
        this.name = this.name();
    }

    SampleInfoMember(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
