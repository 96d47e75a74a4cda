/*
 * Checks that RuntimeMethodMarker is still present when the test runs; reflection sees only
 * annotations kept until run time.
 */
package app.annotation;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RuntimeMethodMarkerTest {

    @RuntimeMethodMarker
    public void marked() {
    }

    @Test
    public void reflectionSeesTheMarkerAtRunTime() throws NoSuchMethodException {
        // getMethod finds only public methods, which is why marked is public.
        assertTrue(getClass().getMethod("marked").isAnnotationPresent(RuntimeMethodMarker.class));
    }
}
