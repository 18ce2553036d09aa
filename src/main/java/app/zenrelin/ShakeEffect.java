/*
 * Jitters the renderer's translation for a set number of updates. start arms it with a duration
 * and amplitudes. Each update flips the offset's sign between even and odd counts, until the
 * counter passes the duration and the translation returns to zero.
 */
package app.zenrelin;

import app.io.Game;
import app.util.RandomUtil;

/**
 * Efekt gdje se drma ekran.
 * 
 *
 */
public class ShakeEffect {

	private int duration;
	private int amplitudeX;
	private int amplitudeY;
	
	private int counter;
	
	public void update(){
		if (counter > duration){
			Game.getRenderer().setTranslateX(0);
			Game.getRenderer().setTranslateY(0);
		} else {
			counter++;
			if (counter % 2 == 0){
				Game.getRenderer().setTranslateX(RandomUtil.abs(amplitudeX));
				Game.getRenderer().setTranslateY(RandomUtil.abs(amplitudeY));
			} else {
				Game.getRenderer().setTranslateX(-RandomUtil.abs(amplitudeX));
				Game.getRenderer().setTranslateY(-RandomUtil.abs(amplitudeY));				
			}
		}
	}
	
	public void start(int duration, int amplitudeX, int amplitudeY){
		this.duration = duration;
		this.amplitudeX = amplitudeX;
		this.amplitudeY = amplitudeY;
		counter = 0;
	}
}
