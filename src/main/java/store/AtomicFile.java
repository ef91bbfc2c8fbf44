package store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** One small file written atomically: the bytes go to a temporary file that then replaces it. */
public final class AtomicFile {
    public final File file;

    public AtomicFile(File file) {
        this.file = file;
    }

    /** The file's bytes, or null when it does not exist. */
    public synchronized byte[] read() {
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void write(byte[] bytes) {
        File parent = file.getAbsoluteFile().getParentFile();
        File tmp = new File(parent, file.getName() + ".tmp");
        try {
            parent.mkdirs();
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
                out.getFD().sync();
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void delete() {
        file.delete();
    }
}
