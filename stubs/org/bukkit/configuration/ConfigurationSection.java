/*
 * Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection (an interface on a server,
 * here the class that holds the values): a tree of sections whose paths are split at dots.
 */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** An empty path, as after a trailing dot, names this section itself. */
	public Object get(String path) {
		if (path.isEmpty()) {
			return this;
		}
		int dot = path.indexOf('.');
		Object value = values.get(dot < 0 ? path : path.substring(0, dot));
		if (dot < 0) {
			return value;
		}
		return value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1)) : null;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** Puts a new, empty section at the path, in place of what stood there. */
	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	/** Stores the value itself at the path, making the sections on the way; null removes the key. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
		if (child == null) {
			if (value == null) {
				return;
			}
			child = createSection(path.substring(0, dot));
		}
		child.set(path.substring(dot + 1), value);
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A stored 10.5 reads as 10; what is not a number reads as 0. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** The values as nested maps, the form YAML writes. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return map;
	}

	/** Takes nested maps, as YAML reads them, as sections. */
	protected void load(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				createSection(key).load((Map<?, ?>) entry.getValue());
			} else {
				values.put(key, entry.getValue());
			}
		}
	}
}
