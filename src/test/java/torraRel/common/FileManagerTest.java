/*
 * Builds a small folder tree in a JUnit temporary folder and checks how FileManager.getAllFileName
 * adds file paths to a list the caller passes in. The filter string matches either the end of a
 * name (".txt") or its start ("BS"). The names helper reduces each collected path to its bare name
 * and sorts the names, so the results can be compared whatever order the files were visited in.
 */
package torraRel.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileManagerTest {

	/**
	 * The rule creates a fresh folder before each test and deletes it afterwards, so files from
	 * one test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private List<String> names(String path, String extension) throws Exception {
		List<String> fileNameList = new ArrayList<>();
		FileManager.getAllFileName(path, extension, fileNameList);
		List<String> names = new ArrayList<>();
		for (String fileName : fileNameList) {
			names.add(new File(fileName).getName());
		}
		// The order in which getAllFileName fills the list is not relied on; sorting makes the
		// expected lists fixed.
		Collections.sort(names);
		return names;
	}

	@Test
	public void findsFilesInSubfoldersBySuffixOrPrefix() throws Exception {
		folder.newFolder("a", "b");
		folder.newFile("x.txt");
		folder.newFile("a/y.txt");
		folder.newFile("a/b/z.csv");
		folder.newFile("a/b/BS_1.dat");
		String root = folder.getRoot().getPath();
		// An empty filter keeps every file at every depth, but not the folders a and b themselves.
		assertEquals(Arrays.asList("BS_1.dat", "x.txt", "y.txt", "z.csv"), names(root, ""));
		assertEquals(Arrays.asList("x.txt", "y.txt"), names(root, ".txt"));
		assertEquals(Arrays.asList("BS_1.dat"), names(root, "BS"));
		// A path that is no folder is taken as it is.
		assertEquals(Arrays.asList("missing.txt"), names(root + "/missing.txt", ".csv"));
	}
}
