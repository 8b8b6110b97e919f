/*
 * Checks JedisUtil against a live Redis. It writes strings, hashes, sets and lists through both
 * single and batch writers, reads them back, and deletes fields, members and keys. Other helpers
 * count or delete keys by walking SCAN with a match pattern and a step size. Every key carries the
 * prefix P, so the @After hook can remove all test keys with one batchDelete between tests. List
 * order is read straight from a pooled Jedis connection, which is returned in a finally block.
 */
package torraRel.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * Runs against the Redis on localhost that .ci/run starts.
 */
public class JedisUtilTest {

	/**
	 * Prefix for every key the tests create; the cleanup pattern depends on it, so a key without
	 * the prefix would outlive its test.
	 */
	private static final String P = "torraRelTest:";

	@After
	public void removeTestKeys() {
		// The pattern is the prefix followed by a wildcard, and 100 is the scan step.
		JedisUtil.batchDelete(P + "*", 100);
	}

	private static Set<String> set(String... members) {
		return new HashSet<>(Arrays.asList(members));
	}

	@Test
	public void writesWhatTheReadsGiveBack() {
		JedisUtil.addStr(P + "s", "v");
		Map<String, String> strs = new HashMap<>();
		strs.put(P + "s1", "1");
		strs.put(P + "s2", "2");
		// The map form writes every entry of the map in one call.
		JedisUtil.addStr(strs);
		Map<String, String> fields = new HashMap<>();
		fields.put("f1", "a");
		fields.put("f2", "b");
		JedisUtil.addHash(P + "h", fields);
		JedisUtil.addHash(Collections.singletonMap(P + "h2", Collections.singletonMap("f", "c")));
		JedisUtil.addSet(P + "set", set("x", "y"));
		JedisUtil.addSet(Collections.singletonMap(P + "set2", set("z")));
		// lrange returns the elements reversed, so addList pushes each item onto the head of the
		// list.
		JedisUtil.addList(P + "l", Arrays.asList("a", "b", "c"));

		assertEquals("v", JedisUtil.getString(P + "s"));
		assertEquals("2", JedisUtil.getString(P + "s2"));
		assertEquals(fields, JedisUtil.getHash(P + "h"));
		assertEquals("c", JedisUtil.getHashField(P + "h2", "f"));
		assertEquals(set("x", "y"), JedisUtil.getSet(P + "set"));
		assertEquals(set("z"), JedisUtil.getSet(P + "set2"));
		JedisPoolUtil jedisPoolUtil = JedisPoolUtil.getInstance();
		// The connection is borrowed from the pool and must be given back; the finally block
		// returns it even when the assertion fails.
		Jedis jedis = jedisPoolUtil.getJedisFromPoll();
		try {
			assertEquals(Arrays.asList("c", "b", "a"), jedis.lrange(P + "l", 0, -1));
		} finally {
			jedisPoolUtil.returnResource(jedis);
		}
	}

	@Test
	public void anEmptySetOrMapInABatchIsSkippedAndTheRestIsWritten() {
		Map<String, Set<String>> sets = new HashMap<>();
		sets.put(P + "set", set("x"));
		sets.put(P + "empty", set());
		// Redis refuses SADD with no members; the batch skips the empty set and still writes the
		// other key.
		JedisUtil.addSet(sets);
		Map<String, Map<String, String>> hashes = new HashMap<>();
		hashes.put(P + "h", Collections.singletonMap("f", "a"));
		hashes.put(P + "emptyHash", Collections.<String, String>emptyMap());
		JedisUtil.addHash(hashes);
		assertEquals(set("x"), JedisUtil.getSet(P + "set"));
		assertEquals(Collections.singletonMap("f", "a"), JedisUtil.getHash(P + "h"));
	}

	@Test
	public void deletesFieldsMembersAndKeys() {
		JedisUtil.addHash(P + "h", Collections.singletonMap("f1", "a"));
		JedisUtil.addHash(P + "h", Collections.singletonMap("f2", "b"));
		JedisUtil.addSet(P + "set", set("x", "y", "z"));
		JedisUtil.addStr(P + "s", "v");
		JedisUtil.addStr(P + "s1", "1");
		JedisUtil.addStr(P + "s2", "2");
		// Fields and members to remove are passed as arrays; the member that is not named, y,
		// stays.
		JedisUtil.delMap(P + "h", new String[] { "f1" });
		JedisUtil.delSet(P + "set", new String[] { "x", "z" });
		JedisUtil.delKey(P + "s");
		JedisUtil.delKeys(set(P + "s1", P + "s2"));
		assertEquals(Collections.singletonMap("f2", "b"), JedisUtil.getHash(P + "h"));
		assertEquals(set("y"), JedisUtil.getSet(P + "set"));
		// A key that does not exist reads back as null.
		assertNull(JedisUtil.getString(P + "s"));
		assertNull(JedisUtil.getString(P + "s1"));
		assertNull(JedisUtil.getString(P + "s2"));
	}

	@Test
	public void scansCountOverManyStepsAndBatchDeletes() {
		Map<String, String> strs = new HashMap<>();
		Set<String> members = new HashSet<>();
		// 300 string keys m:0 to m:299 and a 300-member set, enough to need many scan steps of 10.
		for (int i = 0; i < 300; i++) {
			strs.put(P + "m:" + i, String.valueOf(i));
			members.add("mem" + i);
		}
		JedisUtil.addStr(strs);
		JedisUtil.addSet(P + "big", members);
		// getCount follows the cursor to its end, so steps of 10 still find all 300 keys.
		assertEquals(300, JedisUtil.getCount(P + "m:*", 10));
		Set<String> keys = JedisUtil.getKeyByRegex(P + "m:1*", 10);
		// 1, 10 to 19 and 100 to 199.
		assertEquals(111, keys.size());
		assertTrue(keys.contains(P + "m:150"));
		// Set members are scanned with the same kind of pattern: mem1, mem10 to mem19 and mem100
		// to mem199 make 111.
		assertEquals(111, JedisUtil.getSmembersCount(P + "big", "mem1*", 10));
		// batchDelete also works in scan steps; the count of 0 afterwards shows every matching key
		// went.
		JedisUtil.batchDelete(P + "m:*", 10);
		assertEquals(0, JedisUtil.getCount(P + "m:*", 10));
		// Only the matching keys go; SCAN may return a key twice while Redis shrinks its table, so no count here.
		assertEquals(members, JedisUtil.getSet(P + "big"));
	}
}
