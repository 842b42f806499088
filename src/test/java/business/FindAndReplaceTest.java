/*
 * Checks that findAndReplace returns false for a file that does not exist, using a path inside an
 * empty temporary folder that nothing creates.
 */
package business;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests for the error path of FindAndReplace.
 */
public class FindAndReplaceTest {

    @Test
    public void missingFileIsNotProcessed(@TempDir Path dir) {
        File missing = dir.resolve("persistence.xml").toFile();
        assertFalse(new FindAndReplace().findAndReplace(missing, true));
    }

}
