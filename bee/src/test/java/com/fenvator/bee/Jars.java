package com.fenvator.bee;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Test helper: compiles a small class outside the test class path and packs folders into jars.
 */
public final class Jars {

    private Jars() {
    }

    /** Compiles one public class into a new folder, against the given class path. */
    public static File compile(String className, String source, String classPath) throws IOException {
        File dir = Files.createTempDirectory("classes").toFile();
        File file = new File(dir, className.replace('.', '/') + ".java");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), source);
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", classPath, "-d", dir.getAbsolutePath(), file.getAbsolutePath());
        if (rc != 0) {
            throw new IllegalStateException("compile failed: " + className);
        }
        return dir;
    }

    /** Writes every file under dir into the jar, by its relative path. */
    public static File jar(File dir, File jar) throws IOException {
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
             Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path path : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new JarEntry(dir.toPath().relativize(path).toString().replace('\\', '/')));
                Files.copy(path, out);
                out.closeEntry();
            }
        }
        return jar;
    }

    /** The folder or jar that holds the class. */
    public static File home(Class<?> type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    public static String path(List<File> entries) {
        StringBuilder sb = new StringBuilder();
        for (File each : entries) {
            sb.append(sb.length() == 0 ? "" : File.pathSeparator).append(each.getAbsolutePath());
        }
        return sb.toString();
    }
}
