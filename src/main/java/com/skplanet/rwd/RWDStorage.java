/*
 * Keeps SDK files in an RWD folder on external storage, with patternLog, session and adLog
 * subfolders created on demand. Each folder getter calls getSdkRootPath first, so the root exists
 * before a subfolder is made. writeFile writes whole strings under a class-wide lock. The loaders
 * read these folders back: pattern logs become per-line occurrence counts, session logs a flat
 * list of lines, and the ad log a single JSON line. When no ad-log object can be read,
 * loadDailyAdLog builds a default dated one day back.
 */
package com.skplanet.rwd;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RWDStorage {

	private static final String TAG = RWDStorage.class.getName();

	/**
	 * Computed once, when the class loads, so later changes to the external storage location are
	 * not picked up.
	 */
	private static final String SDK_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/RWD";
	public static final String PATTERN_LOG_FOLDER = "/patternLog";
	public static final String SESSION_LOG_FOLDER = "/session";
	public static final String AD_LOG_FOLDER = "/adLog";
	public static final String AD_LOG_FILE_NAME = "adLog.dat";

	public static String startSessionTime;
	public static boolean isSession = false;

	public static final String getSdkRootPath() {
		if(!isExistFolder(SDK_ROOT_PATH)){
			makeFolder(SDK_ROOT_PATH);
		}
		return SDK_ROOT_PATH;
	}

	public static final String getPatternLogFolderPath() {
		String rootPath = getSdkRootPath();
		if (rootPath == null) {
			return null;
		}		

		String patternFolderPath = rootPath + PATTERN_LOG_FOLDER;
		// The result of makeFolder is ignored, so the path is returned even if the folder could
		// not be created.
		if(!isExistFolder(patternFolderPath)){
			makeFolder(patternFolderPath);
		}
		
		return patternFolderPath;
	}

	public static final String getSessionLogFolderPath() {
		String rootPath = getSdkRootPath();
		if (rootPath == null)
			return null;

		String sessionFolderPath = rootPath + SESSION_LOG_FOLDER;
		if(!isExistFolder(sessionFolderPath)){
			makeFolder(sessionFolderPath);
		}
		return sessionFolderPath;
	}
	
	public static final String getAdLogFolderPath() {
		String rootPath = getSdkRootPath();
		if (rootPath == null)
			return null;

		String adLogFolderPath = rootPath + AD_LOG_FOLDER;
		if(!isExistFolder(adLogFolderPath)){
			makeFolder(adLogFolderPath);
		}
		return adLogFolderPath;
	}

	/**
	 * 폴더 생성
	 * 
	 * @param path
	 *            폴더 패스
	 * @return 성공여부
	 */
	public static boolean makeFolder(String path) {

		File file = new File(path);
		// Returns false when the directory already exists, so false here does not by itself mean a
		// failure.
		if (file.exists() && file.isDirectory()) {
			return false;
		}

		return file.mkdirs();
	}

	/**
	 * 폴더 존재 확인
	 * 
	 * @param path
	 *            폴더 패스
	 * @return boolean
	 */
	public static boolean isExistFolder(String path) {
		File rootFolder = new File(path);
		// Also true for a regular file, so a plain file at a folder path stops makeFolder from
		// being called by the getters.
		return rootFolder.exists();
	}
	
	
	public static String getLogFilePath(){
		String logFolder = getAdLogFolderPath();
		// Gives <root>/RWD/adLog/adLog.dat, with the folder created first by getAdLogFolderPath.
		return logFolder + "/" + AD_LOG_FILE_NAME;
	}

	
	/**
	 * file을 삭제한다 fileName 이 디렉토리일 경우 하위 fileName까지 모두 삭제
	 */
	public static boolean deleteFile(String filePath) {

		if (filePath == null) {
			return false;
		}

		File file = new File(filePath);
		if (!file.exists())
			return false;

		// Subdirectories are emptied recursively first, because a directory must be empty before
		// delete succeeds; the return value reflects only the top-level delete.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteFile(files[i].getAbsolutePath());
					}
					files[i].delete();
				}
			}
		}

		return file.delete();
	}
	/**
	 * 파일 쓰기
	 */
	public static synchronized boolean writeFile(String Path,
			String saveString, boolean isAppend) {
		
		boolean result = false;
		BufferedWriter bw = null;

		try {
			File f = new File(Path);
			// A file that exists but is read-only returns false without trying to open it. A
			// missing file is created by FileWriter only if its parent folder exists. When
			// isAppend is false, the file is truncated.
			if (f.exists() && !f.canWrite()) {
				return false;
			}
			bw = new BufferedWriter(new FileWriter(f, isAppend));

			bw.write(saveString);
			bw.flush();

			result = true;

		} catch (Exception e) {
			RWDLog.e(TAG, e.getMessage());
			result = false;

		} finally {

			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					RWDLog.e(TAG, e.getMessage());
					// A failure while closing turns an otherwise successful write into false.
					result = false;
				}
			}

		}

		return result;
	}
	
	/**
	 * 게임팩 시나리오 로그 로드
	 */
	static HashMap<String, Integer> loadPatternLogFile() {
		/*
		 * game pattern 저장되어 있는 폴더에서 파일을 읽는다.
		 */
		if (!RWDUtil.isAvailableSdcard()) {
			/* sd카드를 사용할 수 없는 경우 */
			return null;
		}

		File dirFile = new File(RWDStorage.getPatternLogFolderPath());
		File[] fileList = dirFile.listFiles();
		// Null when the folder is missing or cannot be listed; an existing empty folder instead
		// yields an empty map.
		if (fileList == null) {
			RWDLog.i(TAG, "game log file not found");
			return null;
		}

		// Every line across all pattern files becomes a key counting its occurrences. For example,
		// "a","b","a" in one file and "a" in another give a=3 and b=1. Blank lines are counted
		// under the empty-string key.
		HashMap<String, Integer> rootMap = new HashMap<String, Integer>();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory())
				continue;

			BufferedReader br = null;
			try {
				String filePath = fileList[i].getPath();
				br = new BufferedReader(new FileReader(filePath));

				String tmpLine = null;
				while ((tmpLine = br.readLine()) != null) {
					String value = tmpLine;
					if (rootMap.containsKey(value)) {
						int oldCount = rootMap.get(value);
						rootMap.put(value, oldCount + 1);

					} else {
						rootMap.put(value, 1);
					}
				}
				br.close();
			} catch (Exception e) {
				// A file that fails part-way is skipped, but counts already added from its earlier
				// lines remain in the map.
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return rootMap;
	}

	/**
	 * 시나리오 로그 로드
	 */
	static ArrayList<String> loadSessionLogFile() {
		/*
		 * session 로그가 저장되어 있는 폴더에서 파일을 읽는다.
		 */
		if (!RWDUtil.isAvailableSdcard()) {
			/* sd카드를 사용할 수 없는 경우 */
			return null;
		}

		File dirFile = new File(RWDStorage.getSessionLogFolderPath());
		File[] fileList = dirFile.listFiles();
		if (fileList == null) {
			RWDLog.i(TAG, "session log file not found");
			return null;
		}

		// Lines are appended file by file in listFiles order, which is not sorted.
		ArrayList<String> logList = new ArrayList<String>();

		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory())
				continue;

			BufferedReader br = null;
			try {
				String filePath = fileList[i].getPath();
				br = new BufferedReader(new FileReader(filePath));

				String tmpLine = null;
				while ((tmpLine = br.readLine()) != null) {
					logList.add(tmpLine);
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return logList;
	}

	/**
	 * 광고노출 로그 정보를 로드한다
	 */
	static final JSONObject loadDailyAdLog() {
		JSONObject obj = null;

		String fileName = getLogFilePath();
		String filePath = new File(fileName).getPath();
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(filePath));

			// Only the first line is parsed; any further lines are ignored.
			String line = br.readLine();
			if (line != null) {
				obj = new JSONObject(line);
			}

			br.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached when the file is missing, empty or not valid JSON, since each of those leaves
		// obj null.
		if (obj == null) {
			/*
			 * 파일 load에 문제 발생했거나, 파일 자체가 없을 경우 기본 값 설정: 광고노출 타임 정보에
			 * 값을 넣는다.(-24시간 전의 정보를 포함한다)
			 */
			obj = new JSONObject();
			// Banner, featured and icon all get the current time minus one calendar day, in epoch
			// milliseconds, so each type appears last shown a day ago.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -1);
			Date d = cal.getTime();
			long stamp = d.getTime();

			try {
				obj.put("banner", stamp);
				obj.put("featured", stamp);
				obj.put("icon", stamp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}
}
