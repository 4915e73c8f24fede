package hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComparisonsTest {

    @Test
    public void comparesWithNullsFirstAndSortsNaturally() {
        assertTrue(a_2.a("a", "b") < 0);
        assertTrue(a_2.a(null, "a") < 0);
        assertEquals(0, a_2.a(3, 3));
        List<String> names = Arrays.asList("pla", "anna", "marc");
        names.sort(a_2.<String>b());
        assertEquals(Arrays.asList("anna", "marc", "pla"), names);
    }
}
