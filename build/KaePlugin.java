// Makes the Kotlin synthetic-views compiler plugin (kotlin-android-extensions) load in the plain
// kotlin-compiler that kotlin-maven-plugin runs: the stock jar is built for the embeddable compiler
// (org/jetbrains/kotlin/com/intellij/...), and since 1.8 its registrar reports itself as removed.
// Usage: java -cp asm.jar:asm-commons.jar KaePlugin.java <in.jar> <out.jar>
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class KaePlugin {
    /**
     * Package prefix of the relocated IntelliJ classes in the embeddable compiler; stripping it
     * points references at the unrelocated com/intellij classes of the plain compiler.
     */
    static final String EMBEDDED = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // ClassRemapper applies this to every internal name, including those inside
                // descriptors and signatures. For example,
                // org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                // com/intellij/psi/PsiElement, and any other name passes unchanged.
                return name.startsWith(EMBEDDED) ? "com/intellij/" + name.substring(EMBEDDED.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Every entry is copied under its own name; only .class entries are rewritten, all
            // others keep their bytes.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    // Flag 0 computes neither max values nor frames, so methods keep those read
                    // from the input and the new body below must state its own.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(new ClassVisitor(Opcodes.ASM9, writer) {
                        @Override
                        public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                            MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                            // Any method named reportRemovedError gets a body that is one void
                            // return, so calling it does nothing.
                            if (!name.equals("reportRemovedError")) return mv;
                            mv.visitCode();
                            mv.visitInsn(Opcodes.RETURN);
                            // A lone RETURN needs stack depth 0; max locals is written as given
                            // and has to cover the receiver and parameters.
                            mv.visitMaxs(0, 2);
                            mv.visitEnd();
                            // Returning null makes the reader skip this method's original code,
                            // leaving only the body emitted above.
                            return null;
                        }
                    }, remapper), 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
