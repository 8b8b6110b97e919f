/*
 * Collects file paths under a directory tree by recursing into subdirectories and keeping files
 * whose names end or start with the given text, or every file when that text is blank.
 */
package torraRel.common;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FileManager {
	/**
	 * @function 获取目录下（包括子目录）指定扩展名（或前缀）的所有文件，结果存入 fileNameList（文件名含全路径）
	 * 
	 * @param path
	 *            路径名（全路径）
	 * @param extension
	 *            指定扩展名或文件名前缀，为空时接收所有文件
	 * @param fileNameList
	 *            文件名列表（文件名含全路径）
	 * @throws IOException
	 */
	public static void getAllFileName(final String path, String extension,
			List<String> fileNameList) throws IOException {
		File f = new File(path);
		// 获取路径下文件列表，若路径不是目录则返回null
		File[] files = f.listFiles();
		// 路径不是目录时，直接将该路径加入列表
		if (files == null) {
			// A path that is not a directory, or cannot be listed, is added as given, without the
			// extension test.
			fileNameList.add(path);
			return;
		}

		for (File _file : files) {
			// 判断是目录则继续递归
			if (_file.isDirectory()) {
				getAllFileName(_file.getCanonicalPath(), extension,
						fileNameList);
			}

			// 若是文件的话，查看扩展名或前缀是否符合要求
			if (_file.isFile()) {
				if (StringUtils.isBlank(extension)) {// 所有文件
					fileNameList.add(_file.getAbsolutePath());
				} else {
					// The same text is tried as both suffix and prefix, so with "csv" both a.csv
					// and csv_1.txt match.
					if (_file.getName().endsWith(extension)
							|| _file.getName().startsWith(extension)) {
						fileNameList.add(_file.getAbsolutePath());
					}
				}
			}
		}
	}
}
