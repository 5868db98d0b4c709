/*
 * Fills a temporary folder with files of set sizes and names, then checks which ones
 * Glob.listAllImages collects into the static Glob.allImagePaths list.
 */
package selrirel.zombiemaker.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file(String name, int size) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), new byte[size]);
        return file.toString();
    }

    @Test
    public void listAllImagesKeepsImagesOverOneKilobyte() throws Exception {
        // The kept set: .jpg, .png and .jpeg files over 1024 bytes. b.png at 1025 bytes is just
        // over the limit.
        String jpg = file("a.jpg", 2000);
        String png = file("b.png", 1025);
        String jpeg = file("c.jpeg", 2000);
        // Exactly 1024 bytes is dropped, so a file must be strictly larger; the .txt file is
        // dropped by its extension.
        file("small.jpg", 1024);
        file("notes.txt", 2000);
        // The list is static and only grows, so it is cleared first.
        Glob.allImagePaths.clear();

        Glob.listAllImages(folder.getRoot());
        // A folder that does not exist adds nothing and throws nothing.
        Glob.listAllImages(new File(folder.getRoot(), "missing"));
        assertEquals(3, Glob.allImagePaths.size());
        assertEquals(new HashSet<>(Arrays.asList(jpg, png, jpeg)), new HashSet<>(Glob.allImagePaths));
    }
}
