package it.talvalix.parser.mapping;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class SPLTest {

	@Test
	public void stampaLaTabellaDeiSimboli() throws Exception {
		File f = File.createTempFile("spl", ".sas");
		f.deleteOnExit();
		Files.write(f.toPath(), "X = APPO;\nY = Z + 1;\n".getBytes());
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			SPL.main(new String[] { f.getPath() });
		} finally {
			System.setOut(out);
		}
		// APPO vale "C"; Z, sconosciuta, vale 0
		assertTrue(buf.toString(), buf.toString().contains("{APPO=C, X=C, Y=1}"));
	}
}
