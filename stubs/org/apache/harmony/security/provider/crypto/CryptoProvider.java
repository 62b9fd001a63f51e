package org.apache.harmony.security.provider.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

// Stand-in for Android's old "Crypto" security provider, which DataMng asks for and this host lacks.
// Its SHA1PRNG is seeded only by setSeed, so the same seed gives the same bytes. The build registers
// it for the host (stubs/crypto.security, named by the test configuration), not app code.
public final class CryptoProvider extends Provider
{
	public CryptoProvider()
	{
		super("Crypto", "1.0", "SHA1PRNG seeded only by setSeed");
		put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
	}

	// Each block is SHA-1 of the seed state and a block counter.
	public static final class Sha1Prng extends SecureRandomSpi
	{
		private byte[] mState = new byte[0];
		private long mCounter;

		@Override
		protected void engineSetSeed(byte[] seed)
		{
			mState = sha1(mState, seed);
		}

		@Override
		protected void engineNextBytes(byte[] bytes)
		{
			for (int i = 0; i < bytes.length; i += 20) {
				byte[] block = sha1(mState, BigInteger.valueOf(mCounter++).toByteArray());
				System.arraycopy(block, 0, bytes, i, Math.min(20, bytes.length - i));
			}
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes)
		{
			return new SecureRandom().generateSeed(numBytes);
		}

		private static byte[] sha1(byte[] state, byte[] input)
		{
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-1");
				digest.update(state);
				return digest.digest(input);
			} catch (NoSuchAlgorithmException e) {
				throw new ProviderException(e);
			}
		}
	}
}
