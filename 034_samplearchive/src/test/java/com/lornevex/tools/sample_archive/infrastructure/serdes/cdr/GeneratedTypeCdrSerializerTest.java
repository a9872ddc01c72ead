/*
 * Checks that GeneratedTypeCdrSerializer writes a default Time_t sample with representation
 * argument 2 within bounded time and at the expected length.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.lornevex.DDSSecurity.Time_tTypeSupport;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class GeneratedTypeCdrSerializerTest {

    @Test
    void serializesInXcdr2WhenThatIsLargerThanTheDefault() {
        Time_tTypeSupport typeSupport = Time_tTypeSupport.get_instance();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // assertTimeoutPreemptively runs the call on another thread and fails if it has not
        // returned within 10 s.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new GeneratedTypeCdrSerializer<Object>(typeSupport)
            .serialize(Optional.of(typeSupport.create_data()), out, null, (short) 2));

        // A null buffer makes serialize_to_cdr_buffer return the size needed; the output must be
        // exactly 4 bytes longer.
        assertEquals(4 + typeSupport.serialize_to_cdr_buffer(null, 0L, typeSupport.create_data(), (short) 2), out.size());
    }
}
