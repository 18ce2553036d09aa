/*
 * Draws an animated sprite centred on a physics circle body and eases an enlarged sprite back to
 * normal size. clampScale runs once per update and draw runs once per frame.
 */
package app.zenrelin.play;

import zenrelin.physics.CircleBody;
import app.io.AnimatedSprite;
import app.io.SpriteRenderer;

public class Striker {
	/*品目:类*/
	/*功能:定义进行球体*/
	private CircleBody body;
	private AnimatedSprite sprite=new AnimatedSprite();
	
	public float getScale(){
		return sprite.getScale();
	}
	public void setScale(float k){
		sprite.setScaleX(k);
		sprite.setScaleY(k);
	}
	
	/**
	 * Set a body before calling draw or clampScale, because both read it.
	 */
	public void setBody(CircleBody body){
		/*功能:设置物理形状*/
		this.body=body;
	}
	public void setTexture(String name) {
		/*功能:设置球体贴图*/
		sprite.load(name);
	}

	public void draw(SpriteRenderer renderer) {
		/*功能:设置球体位置*/
		sprite.setOrigin(sprite.getCurrentFrameWidth()/2, sprite.getCurrentFrameHeight()/2);
		// The sprite's top-left corner is offset by half a frame so that the body position lands
		// at the sprite centre. For example, a 64-wide frame with the body at x=100 is drawn from
		// x=68.
		sprite.setX(body.getX()-sprite.getCurrentFrameWidth()/2);
		sprite.setY(body.getY()-sprite.getCurrentFrameHeight()/2);
		sprite.draw(renderer);
	}

	public void clampScale() {
		/*功能:设置球体限制量*/
		if (sprite.getScale()>1){
			sprite.setScaleX(sprite.getScale()-0.2f);
			sprite.setScaleY(sprite.getScaleY()-0.2f);
		}
		if (sprite.getScale()<1){
			sprite.setScaleX(1);
			sprite.setScaleY(1);
		}
		body.limitSpeed();
	}
	public CircleBody getBody() {
		/*功能:获取形状*/
		return body;
	}
}
