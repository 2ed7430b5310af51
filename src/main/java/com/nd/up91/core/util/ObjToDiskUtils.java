/*
 * Saves any Serializable object to a file with Java serialization and reads it back. writeToFile
 * first calls forceNewFile to make sure the directory and file exist, then writes through a
 * buffered ObjectOutputStream. readFromFile loads the whole file into memory before deserializing
 * and casts the result to the requested class. I/O and deserialization failures are printed and
 * reported as false or null rather than thrown.
 */
package com.nd.up91.core.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ObjToDiskUtils {
	/**
	 * 将实现了Serializable接口的对象序列化，存放到本地文件中
	 * @param obj 要序列化的对象
	 * @param path 存放本地文件路径 /xxx 从根目录算起
	 * @param fileName
	 * @return
	 */
	public static boolean writeToFile(Serializable obj, String path, String fileName) {
		// Returns false without writing if the directory or the file cannot be created.
		boolean success = forceNewFile(path, fileName);
		if (success) {
			File file = new File(path, fileName);
			ObjectOutputStream output = null;
			try {
				// Opening the file this way truncates it, so any earlier object is replaced, not
				// appended to.
				FileOutputStream fileOut = new FileOutputStream(file);
				BufferedOutputStream bufferedOut = new BufferedOutputStream(fileOut);
				output = new ObjectOutputStream(bufferedOut);
				output.writeObject(obj);
				// The explicit close flushes the buffer before true is returned; the later
				// closeQuietly then closes an already-closed stream.
				output.close();
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(output);
			}
		}
		return false;
	}
	
	/**
	 * 反序列化本地文件获得具体的对象
	 * @param clazz
	 * @param path
	 * @param fileName
	 * @return
	 */
	public static <T> T readFromFile(Class<T> clazz, String path, String fileName) {
		ObjectInputStream input = null;
		try {
			File file = new File(path, fileName);
			// A missing file raises an IOException and an empty file fails while reading the
			// stream header; both end in null.
			byte[] bytes = FileUtils.readFileToByteArray(file);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
			input = new ObjectInputStream(byteArrayInputStream);
			// A stored object of another type makes clazz.cast throw ClassCastException, which
			// none of these catch blocks handle.
			return clazz.cast(input.readObject());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(input);
		}
		return null;
	}
	
	/**
	 * 强制创建一个File
	 * @param path
	 * @param fileName
	 * @return
	 */
	public static boolean forceNewFile(String path, String fileName) {
		try {
			// Creates any missing parent directories and fails if the path exists as a regular
			// file.
			FileUtils.forceMkdir(new File(path));
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		
		boolean exist = false;
		File file = new File(path, fileName);
		// An existing entry counts as success, whether or not it is a directory.
		if (!file.exists()) {
			try {
				// createNewFile returns false if the file appeared in the meantime, and then exist
				// stays false.
				boolean success = file.createNewFile();
				if (success) {
					exist = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			exist = true;
		}
		return exist;
	}
}
