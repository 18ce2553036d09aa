/*
 * Converts between Box2D metres and screen pixels at a fixed 32 pixels per metre, and defines
 * single-bit flag constants.
 */
package zenrelin.physics;

/**
 * Pretvorba jedinica fizike u prikazne jedinice.
 *
 */
public class PhysicsUnits {

	/**
	 * Broj piksela po metru u Box2d fizici.
	 */
	private static float PIXELS_PER_METER = 128/4;
	
	
	/**
	 * Divides by the scale, so 64 pixels become 2 metres. toPixels multiplies, turning 2 metres
	 * back into 64 pixels.
	 */
	public static float toWorld(float screenPixelUnits){
		return screenPixelUnits/PIXELS_PER_METER;
	}
	
	public static float toPixels(float worldMeterUnits){
		return worldMeterUnits * PIXELS_PER_METER;
	}
	
	//////////////////////////////////////
	//			Box2D
	//////////////////////////////////////
	
	public static int BIT_NONE = 0x00000000;
	/**
	 * Each BIT_n equals 1 shifted left by n, so flags combine with bitwise OR. For example, BIT_0
	 * | BIT_3 is 9.
	 */
	public static int BIT_0 = 0x00000001;
	public static int BIT_1 = 0x00000002;
	
	
	public static int BIT_2 = 0x00000004;
	public static int BIT_3 = 0x00000008;
	public static int BIT_4 = 0x00000010;
	public static int BIT_5 = 0x00000020;
	
	public static int BIT_6 = 0x00000040;
	public static int BIT_7 = 0x00000080;
	public static int BIT_8 = 0x00000100;
	public static int BIT_9 = 0x00000200;
	
	public static int BIT_10 = 0x00000400;
	public static int BIT_11 = 0x00000800;
	public static int BIT_12 = 0x00001000;
	public static int BIT_13 = 0x00002000;
	
	public static int BIT_14 = 0x00004000;
	public static int BIT_15 = 0x00008000;
	
	
}
