// Part of the Baidu search stand-ins (no such class in the SDK): the places the searches look through,
// read from system property "stub.poi" ("uid,name,address,lat,lng;uid,name,..."), or when it is unset from
// the lines of places.txt in the stand-in data folder (system property "stub.data", default stubs/data).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StubPoiData {
	private StubPoiData() {
	}

	public static List<PoiInfo> all() {
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		String setting = System.getProperty("stub.poi");
		if (setting == null) {
			try {
				StringBuilder lines = new StringBuilder();
				for (String line : Files.readAllLines(new File(System.getProperty("stub.data", "stubs/data"),
						"places.txt").toPath(), StandardCharsets.UTF_8)) {
					if (!line.startsWith("#")) {
						lines.append(line).append(';');
					}
				}
				setting = lines.toString();
			} catch (IOException e) {
				return list;
			}
		}
		for (String entry : setting.split(";")) {
			String[] parts = entry.split(",", -1);
			if (parts.length < 5) {
				continue;
			}
			try {
				PoiInfo info = new PoiInfo();
				info.uid = parts[0].trim();
				info.name = parts[1];
				info.address = parts[2];
				info.location = new LatLng(Double.parseDouble(parts[3].trim()),
						Double.parseDouble(parts[4].trim()));
				list.add(info);
			} catch (NumberFormatException e) {
				// skip a malformed entry
			}
		}
		return list;
	}
}
