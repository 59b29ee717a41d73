/*
 * Fixed 22x22 symbol parameters, split into ten blocks whose data length is 156 for indices 0 to 8
 * and 155 for the last.
 */
package datamatrix.encoder;

public final class SymbolInfo22x22 extends ActivityStartTask
{
	public SymbolInfo22x22()
	{
		super(false, 1558, 620, 22, 22, 36, -1, 62);
	}

	@Override
	public final int getDataLengthForBlock(int blockIndex)
	{
		return blockIndex <= 8 ? 156 : 155;
	}

	@Override
	public final int getBlockCount()
	{
		return 10;
	}
}
