/*
 * The console of both stand-in hosts: reads standard input a line at a time until the stop word or
 * the end of input, then disables the plug-ins.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class Console {

	/**
	 * "call <class> <method> <argument ...>" calls a public static method of a plug-in class, as
	 * another plug-in would, and prints what it returns; every other line goes to the host.
	 */
	public static void run(String stopWord, Supplier<ClassLoader> pluginLoader, Consumer<String> host, Runnable disable) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.equals(stopWord);) {
			try {
				String[] words = line.split(" ");
				if (words[0].equals("call")) {
					call(Class.forName(words[1], true, pluginLoader.get()), words);
				} else {
					host.accept(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		disable.run();
	}

	private static void call(Class<?> type, String[] words) throws Exception {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(words[2]) && method.getParameterCount() == words.length - 3) {
				Object[] arguments = new Object[words.length - 3];
				for (int i = 0; i < arguments.length; i++) {
					String word = words[i + 3];
					arguments[i] = method.getParameterTypes()[i] == UUID.class ? UUID.fromString(word) : Integer.valueOf(word);
				}
				Object result = method.invoke(null, arguments);
				if (method.getReturnType() != void.class) {
					System.out.println(result);
				}
			}
		}
	}
}
