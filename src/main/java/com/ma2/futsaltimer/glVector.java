/*
 * Mutable three-float vector. One-operand forms change this vector in place, dest forms write the
 * result into a given vector, and static forms take both operands, so a dest may be any vector.
 * The two-argument constructor and setPos leave z as it was, 0 for new vectors.
 */
package com.ma2.futsaltimer;

public class glVector {
	float mX = 0;
	float mY = 0;
	float mZ = 0;

	glVector() {
		mX = 0;
		mY = 0;
		mZ = 0;

	}

	
	glVector(float x, float y) {
		mX = x;
		mY = y;
	}

	glVector(float x, float y, float z) {
		mX = x;
		mY = y;
		mZ = z;
	}

	void setPos(float x, float y) {
		mX = x;
		mY = y;
	}

	void setPos(float x, float y, float z) {
		mX = x;
		mY = y;
		mZ = z;
	}

	void setPos(glVector a) {
		mX = a.mX;
		mY = a.mY;
		mZ = a.mZ;
	}

	void add(float x, float y) {
		mX += x;
		mY += y;
	}

	void add(float x, float y, float z) {
		mX += x;
		mY += y;
		mZ += z;
	}

	void add(glVector v) {
		mX += v.mX;
		mY += v.mY;
		mZ += v.mZ;
	}

	void add(glVector dest, glVector a) {
		dest.mX = this.mX + a.mX;
		dest.mY = this.mY + a.mY;
		dest.mZ = this.mZ + a.mZ;
	}

	void sub(float x, float y) {
		mX -= x;
		mY -= y;
	}

	void sub(float x, float y, float z) {
		mX -= x;
		mY -= y;
		mZ -= z;
	}

	void sub(glVector v) {
		mX -= v.mX;
		mY -= v.mY;
		mZ -= v.mZ;
	}

	void sub(glVector dest, glVector a) {
		dest.mX = this.mX - a.mX;
		dest.mY = this.mY - a.mY;
		dest.mZ = this.mZ - a.mZ;
	}

	static void add(glVector dest, glVector a, glVector b) {
		dest.mX = a.mX + b.mX;
		dest.mY = a.mY + b.mY;
		dest.mZ = a.mZ + b.mZ;
	}

	static void sub(glVector dest, glVector a, glVector b) {
		dest.mX = a.mX - b.mX;
		dest.mY = a.mY - b.mY;
		dest.mZ = a.mZ - b.mZ;
	}

	void mul(glVector a) {
		mX *= a.mX;
		mY *= a.mY;
		mZ *= a.mZ;
	}

	void div(glVector a) {
		mX /= a.mX;
		mY /= a.mY;
		mZ /= a.mZ;
	}

	static void mul(glVector dest, glVector a, glVector b) {
		dest.mX = a.mX * b.mX;
		dest.mY = a.mY * b.mY;
		dest.mZ = a.mZ * b.mZ;
	}

	static void div(glVector dest, glVector a, glVector b) {
		dest.mX = a.mX / b.mX;
		dest.mY = a.mY / b.mY;
		dest.mZ = a.mZ / b.mZ;
	}

	void normal() // ベクトルの正規化
	{
		// A zero-length vector makes every component NaN, since 0/0 in double is NaN.
		double len = this.length();
		mX = (float) (this.mX / len);
		mY = (float) (this.mY / len);
		mZ = (float) (this.mZ / len);
	}

	static void normal(glVector a) // ベクトルの正規化
	{
		double len = a.length();
		a.mX = (float) (a.mX / len);
		a.mY = (float) (a.mY / len);
		a.mZ = (float) (a.mZ / len);
	}

	/**
	 * Each call moves by the fraction speed of the remaining gap in x and y only; it snaps and
	 * returns true once both gaps truncate to 0, i.e. under 1. E.g. 0 toward 10 at speed 0.5 goes
	 * 5, 7.5, 8.75, 9.375, then snaps to 10.
	 */
	boolean moveTo(float dstX, float dstY, float speed) {
		float dx = dstX - mX;
		float dy = dstY - mY;

		// 終端に達したかどうかの判定を行う
		if ((Math.abs((int) dx) <= 0) && (Math.abs((int) dy) <= 0)) {
			// 目的の座標に達した場合は、目的の座標に補正し、終了
			mX = dstX;
			mY = dstY;
			return true;
		}

		// 座標をスピードに合わせて加算
		mX += (dx * speed);
		mY += (dy * speed);
		return false;
	}

	double sqLength() // ベクトルの長さの２乗を得る
	{
		// Products are summed in float and only then widened to double.
		return (mX * mX + mY * mY + mZ * mZ);

	}

	double length() // ベクトルの長さを得る
	{
		return Math.sqrt(sqLength());
	}

	/**
	 * Returns this vector's length minus a's, so the sign shows which is longer, e.g. (3,4,0)
	 * against (1,0,0) gives 5-1=4.
	 */
	double distance(glVector a)// ベクトルの長さの差を得る
	{
		return this.length() - a.length();
	}

	static double distance(glVector a, glVector b)// ベクトルの長さの差を得る
	{
		return a.length() - b.length();
	}

}
