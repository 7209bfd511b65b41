/*
 * Rewrites the class files of a jar so that names under certain support-library packages point at
 * androidx packages, then writes them out as loose files. Each class entry goes through an ASM
 * ClassReader into a ClassRemapper, which asks the Remapper below for every internal name it
 * meets.
 */
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Jetify IN OUT: writes the classes of jar IN to folder OUT with their android.support.* references moved to androidx. */
@SuppressWarnings("deprecation")
class Jetify {
  /**
   * Pairs of prefix and replacement: "android/support/v4/view/ViewCompat" becomes
   * "androidx/core/view/ViewCompat", and the first matching prefix wins.
   */
  static final String[] MAP = {"android/support/annotation/", "androidx/annotation/", "android/support/v4/graphics/",
      "androidx/core/graphics/", "android/support/v4/view/", "androidx/core/view/", "android/support/v7/app/", "androidx/appcompat/app/"};

  public static void main(String[] a) throws Exception {
    Remapper r = new Remapper() {
      @Override public String map(String n) {
        for (int i = 0; i < MAP.length; i += 2) if (n.startsWith(MAP[i])) return MAP[i + 1] + n.substring(MAP[i].length());
        return n;
      }
    };
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Path.of(a[0])))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!e.getName().endsWith(".class")) continue;
        ClassWriter w = new ClassWriter(0);
        // readAllBytes reads only the current entry, because the ZipInputStream ends each entry's
        // data at its boundary.
        new ClassReader(in.readAllBytes()).accept(new ClassRemapper(w, r), 0);
        Path p = Path.of(a[1], e.getName());
        Files.createDirectories(p.getParent());
        Files.write(p, w.toByteArray());
      }
    }
  }
}
