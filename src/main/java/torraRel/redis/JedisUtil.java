/*
 * Wraps Redis commands from the Jedis client in static helpers that each borrow a connection from
 * the JedisPoolUtil singleton, run their commands and release the connection in a finally block.
 * Writes and whole-key deletes queue their commands in a pipeline inside a MULTI/EXEC transaction,
 * so one call's commands go out in one round trip and apply together. The scan helpers walk a SCAN
 * or SSCAN cursor from "0" until the server returns "0" again. Each method catches and prints its
 * own exceptions, so callers see a failure only as a null or partial result, or not at all.
 */
package torraRel.redis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

public class JedisUtil {
	/**
	 * Used by the non-scan methods; the scan methods fetch the same singleton into a local
	 * variable instead.
	 */
	private static JedisPoolUtil jedisPoolUtil = JedisPoolUtil.getInstance();
	/**
	 * 批量添加字符串
	 */
	public static void addStr(Map<String, String> map) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			// MULTI must be queued before the SETs and EXEC after them; sync() then flushes the
			// pipeline and reads every reply, and without it the queued commands may not be sent
			// before the connection goes back to the pool.
			pipeline.multi();
			for(Map.Entry<String, String> entry :map.entrySet()) {
				pipeline.set(entry.getKey(), entry.getValue());
			}
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				// Runs whether or not a command failed, so the connection returns to the pool even
				// after an exception; the non-scan methods all release it this way.
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 批量添加Map
	 */
	public static void addHash(Map<String, Map<String, String>> map) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			for(Map.Entry<String, Map<String, String>> entry :map.entrySet()) {
				// 空Map无法写入，且会使整个事务被放弃
				if(entry.getValue().isEmpty()) {
					continue;
				}
				// HMSET sets only the given fields, so fields already in the hash but absent from
				// the map are kept.
				pipeline.hmset(entry.getKey(), entry.getValue());
			}
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 批量添加集合
	 */
	public static void addSet(Map<String, Set<String>> map) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Set<String> set = new HashSet<String>();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			for(Map.Entry<String, Set<String>> entry :map.entrySet()) {
				set = entry.getValue();
				// 空集合无法写入，且会使整个事务被放弃
				if(set.isEmpty()) {
					continue;
				}
				// SADD takes the members as varargs, so the set is copied into an array of its
				// size; Redis ignores members the set already holds.
				String[] valArr = new String[set.size()];
				set.toArray(valArr);
				pipeline.sadd(entry.getKey(), valArr);
			}
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	
	/**
	 * 添加字符串
	 */
	public static void addStr(String key, String value) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			pipeline.set(key, value);
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 添加Map
	 */
	public static void addHash(String key, Map<String, String> map) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			pipeline.hmset(key, map);
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 添加集合
	 */
	public static void addSet(String key, Set<String> set) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			// An empty set is not skipped here, so SADD is queued with no members.
			String[] valArr = new String[set.size()];
			set.toArray(valArr);
			pipeline.sadd(key, valArr);
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 批量添加list
	 */
	public static void addList(String key, List<String> list) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			// LPUSH puts each value at the head, so the list ends up reversed: pushing [a, b, c]
			// leaves the key holding c, b, a, in front of any elements it already had.
			for(String value :list) {
				pipeline.lpush(key, value);
			}
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 *获取字符串
	 */
	public static String getString(String key) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			// A missing key and a failed call both give null, so the result cannot tell them
			// apart.
			String value = jedis.get(key);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
	}
	
	/**
	 *获取Map值
	 */
	public static Map<String,String> getHash(String key) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			// HGETALL gives an empty map for a missing key, so null here means the call failed.
			Map<String, String> value = jedis.hgetAll(key);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
	}
	
	/**
	 *获取Map中field的值
	 */
	public static String getHashField(String key, String field) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			// Null comes from a missing key, a missing field or a failed call.
			String value = jedis.hget(key, field);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
	}
	
	/**
	 *获取集合
	 */
	public static Set<String> getSet(String key) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Set<String> value = jedis.smembers(key);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
	}
	
	/**
	 * 删除keys
	 */
	public static void delKeys(Set<String> keys) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			for (String key : keys) {
				// One DEL per key inside the transaction; an empty set sends only MULTI and EXEC.
				pipeline.del(key);
			}
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}

	/**
	 * 删除key
	 */
	public static void delKey(String key) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			Pipeline pipeline = jedis.pipelined();
			pipeline.multi();
			pipeline.del(key);
			pipeline.exec();
			pipeline.sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 删除Map中field
	 */
	public static void delMap(String key,String[] fields) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			// HDEL runs directly, outside any pipeline or transaction; Redis ignores fields the
			// hash lacks.
			jedis.hdel(key,fields);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}

	/**
	 * 删除Set中member
	 */
	public static void delSet(String key, String[] members) {
		Jedis jedis = null;
		try {
			jedis = jedisPoolUtil.getJedisFromPoll();
			// SREM also runs directly, and Redis ignores members absent from the set.
			jedis.srem(key, members);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedisPoolUtil.returnResource(jedis);
			}
		}
		return;
	}
	
	/**
	 * 批量删除key
	 */
	public static void batchDelete(String pattern, int count) {
		Jedis jedis = null;
		ScanParams  scanParams = new ScanParams();
		// COUNT is only a per-call hint to the server, so a batch may hold more or fewer keys,
		// even none, while the cursor is not yet back at "0".
		scanParams.count(count);
		String scanRet = "0";
		try {
			JedisPoolUtil jedisPoolUtil = JedisPoolUtil.getInstance();
			jedis = jedisPoolUtil.getJedisFromPoll();
			List<String> retList = new ArrayList<>();
			do {
				retList.clear();
				// Each batch is deleted in its own transaction before the next SCAN, so only one
				// batch is held at a time; SCAN still returns every key present for the whole
				// walk, and deleting keys already returned does not disturb the cursor.
				ScanResult ret = jedis.scan(scanRet, scanParams.match(pattern));
				scanRet = ret.getStringCursor();
				retList.addAll(ret.getResult());
				Pipeline pipeline = jedis.pipelined();
				pipeline.multi();
				for(String key:retList) {
					pipeline.del(key);
				}
				pipeline.exec();
				pipeline.sync();
			}while(!scanRet.equals("0"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				// Released with close() rather than returnResource, as in the other scan methods.
				jedis.close();
			}
		}
		// Printed even when an exception ended the loop early, since the catch block swallows it.
		System.out.println("finished!");
		return;
	}
	
	/**
	 * 批量获取key数量
	 * 当模式匹配的key巨大时，使用该方法
	 */
	public static long getCount(String pattern, int count) {
		Jedis jedis = null;
		ScanParams  scanParams = new ScanParams();
		scanParams.count(count);
		String scanRet = "0";
		long sum = 0l;
		try {
			JedisPoolUtil jedisPoolUtil = JedisPoolUtil.getInstance();
			jedis = jedisPoolUtil.getJedisFromPoll();
			do {
				ScanResult ret = jedis.scan(scanRet, scanParams.match(pattern));
				scanRet = ret.getStringCursor();
				// SCAN may return a key more than once, so the sum counts returned entries and can
				// exceed the number of distinct matching keys.
				sum += ret.getResult().size();
			}while(!scanRet.equals("0"));
		} catch (Exception e) {
			// The loop stops here and the partial sum so far is returned.
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedis.close();
			}
		}
		return sum;
	}
	
	/**
	 * sscan 集合中的元素(smember命令)
	 * 
	 * @param key
	 *            集合的key
	 * @param pattern
	 *            表达式 
	 * @param count
	 *            每次扫描的数量
	 * @return 集合中匹配的元素数量
	 */
	public static long getSmembersCount(String key, String pattern, int count) {
		Jedis jedis = null;
		ScanParams  scanParams = new ScanParams();
		scanParams.count(count);
		String scanRet = "0";
		long sum = 0l;
		try {
			JedisPoolUtil jedisPoolUtil = JedisPoolUtil.getInstance();
			jedis = jedisPoolUtil.getJedisFromPoll();
			do {
				// SSCAN walks the members of the one set stored at key, matching members rather
				// than key names against the pattern.
				ScanResult ret = jedis.sscan(key, scanRet, scanParams.match(pattern));
				scanRet = ret.getStringCursor();
				sum += ret.getResult().size();
			}while(!scanRet.equals("0"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedis.close();
			}
		}
		return sum;
	}
	
	/**
	 * 批量获取key
	 * 当模式匹配的key巨大时，使用该方法
	 */
	public static Set<String> getKeyByRegex(String pattern, int count) {
		Jedis jedis = null;
		ScanParams  scanParams = new ScanParams();
		scanParams.count(count);
		String scanRet = "0";
		Set<String> keys = new HashSet<>();
		try {
			JedisPoolUtil jedisPoolUtil = JedisPoolUtil.getInstance();
			jedis = jedisPoolUtil.getJedisFromPoll();
			do {
				ScanResult ret = jedis.scan(scanRet, scanParams.match(pattern));
				scanRet = ret.getStringCursor();
				// Collecting into a HashSet drops keys that SCAN returned more than once, so each
				// matching key appears once.
				keys.addAll(ret.getResult());
			}while(!scanRet.equals("0"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != jedis) {
				jedis.close();
			}
		}
		// After an exception, only the keys gathered before it are returned.
		return keys;
	}
}
