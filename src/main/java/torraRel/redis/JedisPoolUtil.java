/*
 * Callers take the singleton, borrow a Jedis with getJedisFromPoll and pass it to returnResource
 * when done. The pool itself is made in the constructor, on the first getInstance call.
 */
package torraRel.redis;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Holds the one JedisPool, built from redis.properties on the class path.
 */
public class JedisPoolUtil {

	private static JedisPoolUtil instance;

	private JedisPool jedisPool;

	private JedisPoolUtil() {
		Properties properties = new Properties();
		try (InputStream in = JedisPoolUtil.class.getClassLoader().getResourceAsStream("redis.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("redis.properties读取错误!", e);
		}
		// Uses redis.host, redis.port and redis.timeout. A missing or non-numeric port or timeout
		// makes parseInt throw, so getInstance fails and instance stays null for the next call.
		jedisPool = new JedisPool(new JedisPoolConfig(), properties.getProperty("redis.host"),
				Integer.parseInt(properties.getProperty("redis.port")),
				Integer.parseInt(properties.getProperty("redis.timeout")));
	}

	/**
	 * Synchronized so threads racing on the first call end up sharing one pool.
	 */
	public static synchronized JedisPoolUtil getInstance() {
		if (instance == null) {
			instance = new JedisPoolUtil();
		}
		return instance;
	}

	public Jedis getJedisFromPoll() {
		return jedisPool.getResource();
	}

	/**
	 * Closing a pooled Jedis gives it back to the pool.
	 */
	public void returnResource(Jedis jedis) {
		jedis.close();
	}
}
